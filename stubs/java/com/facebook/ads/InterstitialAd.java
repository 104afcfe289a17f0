// Stand-in for Facebook Audience Network (not rebuilt here): every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean show() {
        return false;
    }
}
