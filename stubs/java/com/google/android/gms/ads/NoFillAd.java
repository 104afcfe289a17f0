// Stand-in for Google AdMob (not rebuilt here): every load answers "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: a load answers "no fill" on the main looper, to the listener set by then. */
abstract class NoFillAd {
    AdListener adListener;

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
