// Stand-in for Google Play's licensing library and its licence server (neither is served here).
// The server always refuses: checkAccess answers dontAllow with the not-licensed code, and nothing
// makes it allow.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

    /** The library's not-licensed reason code. */
    private static final int NOT_LICENSED = 0x0231;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        // Answers at once on the caller's thread, while the library answers later from a
        // background thread.
        callback.dontAllow(NOT_LICENSED);
    }
}
