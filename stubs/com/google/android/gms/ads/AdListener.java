// Stand-in for AdMob's AdListener (play-services-ads, whose served version differs): banner events the
// app overrides; the stand-in AdView only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

/**
 * Lacks onAdOpened and onAdClosed, which AdMob's AdListener also offers.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
