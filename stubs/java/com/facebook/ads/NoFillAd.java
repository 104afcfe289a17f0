// Stand-in for Facebook Audience Network (not rebuilt here): every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's ads share: a load answers "no fill" on the main looper, to the listener set by then. */
abstract class NoFillAd implements Ad {
    AdListener adListener;

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }
}
