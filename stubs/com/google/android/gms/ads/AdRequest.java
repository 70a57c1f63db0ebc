// Stand-in for AdMob's AdRequest (play-services-ads, whose served version lacks the API the app uses).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    /**
     * The builder takes no settings, unlike AdMob's, which accepts keywords and a content URL.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
