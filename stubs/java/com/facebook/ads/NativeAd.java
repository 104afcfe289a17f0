// Stand-in for Facebook Audience Network (not rebuilt here): every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NoFillAd {
    /**
     * Ignores both arguments, unlike the real NativeAd.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }
}
