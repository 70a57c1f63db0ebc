// Stand-in for AdMob's BaseAdView (play-services-ads, whose served version differs): a banner container that
// never fills; loadAd reports the failure to its listener on the main looper and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Kept only: an unfilled banner takes no room. */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored. Nothing checks that a size and a unit ID were set, while AdMob's
     * loadAd throws when either is missing.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailedToLoad(new LoadAdError("No fill for " + adUnitId));
            }
        });
    }
}
