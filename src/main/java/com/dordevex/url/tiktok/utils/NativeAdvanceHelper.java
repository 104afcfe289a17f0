/*
 * Fills a slot on screen with a native ad. loadAd asks the AdMob loader for a unified native ad,
 * using the unit id stored in SharedPrefs, and shows it in the given FrameLayout. If that load
 * fails, loadFbAd asks a Facebook NativeAd with its own stored id and renders it into the separate
 * NativeAdLayout, so callers pass both containers. Both loads are asynchronous: the listeners run
 * later and replace whatever their container holds.
 */
package com.dordevex.url.tiktok.utils;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdvanceHelper {

    public static final int LARGE = 1;

    public static void loadAd(final Activity activity, final FrameLayout frameLayout, final NativeAdLayout nativeAdLayout, int size) {
        AdLoader adLoader = new AdLoader.Builder(activity, SharedPrefs.getString(activity, SharedPrefs.ADMOB_NATIVE))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad view is built in code with one registered asset, the headline
                        // text view, so the headline is all this ad view displays.
                        UnifiedNativeAdView adView = new UnifiedNativeAdView(activity);
                        TextView headlineView = new TextView(activity);
                        headlineView.setText(unifiedNativeAd.getHeadline());
                        adView.addView(headlineView);
                        adView.setHeadlineView(headlineView);
                        adView.setNativeAd(unifiedNativeAd);
                        // Clearing first lets a repeated load replace the earlier ad instead of
                        // stacking a second one beside it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The fallback fills nativeAdLayout, not frameLayout, which keeps whatever
                        // it held before.
                        loadFbAd(activity, nativeAdLayout);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private static void loadFbAd(final Activity activity, final NativeAdLayout nativeAdLayout) {
        final NativeAd nativeAd = new NativeAd(activity, SharedPrefs.getString(activity, SharedPrefs.fb_NATIVE));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                nativeAdLayout.removeAllViews();
                // NativeAdView.render builds the library's own template view from the loaded ad,
                // replacing any earlier ad in the layout.
                nativeAdLayout.addView(NativeAdView.render(activity, nativeAd));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Starts the request; onAdLoaded above runs once it completes.
        nativeAd.loadAd();
    }
}
