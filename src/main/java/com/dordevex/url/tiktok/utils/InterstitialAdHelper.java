/*
 * Lazily created singleton that loads AdMob interstitials: load creates an ad with the unit id
 * saved under SharedPrefs.ADMOB_INTER, forwards its loaded, closed and failed events to the
 * caller's listener, starts the load and returns the ad so the caller can show it later.
 */
package com.dordevex.url.tiktok.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdHelper {

    private static InterstitialAdHelper instance;

    public static InterstitialAdHelper getInstance() {
        if (instance == null) {
            instance = new InterstitialAdHelper();
        }
        return instance;
    }

    public InterstitialAd load(Context context, final onInterstitialAdListener listener) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(SharedPrefs.getString(context, SharedPrefs.ADMOB_INTER));
        // The listener must be non-null; each event calls it without a check.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onLoad();
            }

            @Override
            public void onAdClosed() {
                listener.onClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                listener.onFailed();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    public interface onInterstitialAdListener {
        void onLoad();

        void onClosed();

        void onFailed();
    }
}
