// Stand-in for Google Play's licensing library (not served here): the callback that RRClass
// implements.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int reason);
}
