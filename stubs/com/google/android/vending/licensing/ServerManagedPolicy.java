// Stand-in for Google Play's licensing library (not served here): the policy that RRClass hands
// to LicenseChecker. The server stand-in refuses whatever the policy holds.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
