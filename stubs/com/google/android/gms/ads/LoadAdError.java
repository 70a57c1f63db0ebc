// Stand-in for AdMob's LoadAdError (play-services-ads, whose served version lacks it); the stand-ins
// report only "no fill", since no ad ever fills.
package com.google.android.gms.ads;

/**
 * Only a message here; AdMob's LoadAdError also carries a code, a domain and response info.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
