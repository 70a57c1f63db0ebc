// Stand-in for AdMob's FullScreenContentCallback (play-services-ads, whose served version lacks it).
package com.google.android.gms.ads;

/**
 * Lacks onAdClicked and onAdImpression, which AdMob's callback also has.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
