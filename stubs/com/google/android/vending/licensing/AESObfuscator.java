// Stand-in for Google Play's licensing library (not served here): the obfuscator that RRClass
// hands to ServerManagedPolicy.
package com.google.android.vending.licensing;

public class AESObfuscator {

    /**
     * Ignores all three arguments, while the library builds an AES key from them.
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
