// Stand-in for AdMob's LoadAdError (play-services-ads, whose served version lacks it); the stand-ins
// give only code 3 (no fill), since no ad ever fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
