// Stand-in for AdMob's AdError (play-services-ads, whose served version lacks it).
package com.google.android.gms.ads;

/**
 * Holds only a message; AdMob's AdError also carries a code and a domain.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
