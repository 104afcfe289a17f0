/*
 * Lists shortcuts on a start screen whose Start button doesn't navigate directly but first tries
 * to show an interstitial ad, and MainActivity is opened from the ad callbacks. The
 * com.google.android.gms.ads interstitial is tried first; if it fails to load, LoadAdsFb tries a
 * com.facebook.ads interstitial instead. Both paths share one non-cancelable progress dialog,
 * shown while an ad loads and dismissed once it loads, fails or is shown. The same screen also
 * loads a large native ad and offers share and rate buttons.
 */
package com.dordevex.url.tiktok.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dordevex.url.tiktok.BuildConfig;
import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.main.activity.MainActivity;
import com.dordevex.url.tiktok.utils.NativeAdvanceHelper;
import com.dordevex.url.tiktok.utils.SharedPrefs;

public class SecondFirstActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any button can be tapped; showdialog calls show() with no null
     * check, so it relies on that order.
     */
    ProgressDialog progressDialog;
    /**
     * Rebuilt on every Start tap in loadAdsInter, so each tap starts a fresh load with a new
     * listener.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * Used only as the fallback after the gms interstitial fails to load, and replaced on each
     * LoadAdsFb call.
     */
    private InterstitialAd fbInterstitialAd;


    FrameLayout frameLayout;
    NativeAdLayout nativeAdLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        frameLayout = findViewById(R.id.fl_native);
        nativeAdLayout = findViewById(R.id.native_ad_container);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);


        // Loaded once per creation into the fl_native and native_ad_container views, with the
        // LARGE size option.
        NativeAdvanceHelper.loadAd(SecondFirstActivity.this, frameLayout, nativeAdLayout, NativeAdvanceHelper.LARGE);



        findViewById(R.id.fmStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation to MainActivity happens later, from the ad listener callbacks, not
                // here.
                loadAdsInter();
            }
        });

        findViewById(R.id.lyShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or launching the share chooser is swallowed, so a
                // failure leaves the user on this screen.
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The store link is built from APPLICATION_ID, so it follows whatever
                    // application id the build uses.
                    String shareSubBody = "\nLet me recommend you this application for video download let download" + "\n\n" + "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID + "\n\n";
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSubBody);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        findViewById(R.id.lyRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store URI is built from the runtime package name; if no installed app can
                // handle it, the ActivityNotFoundException is swallowed and the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }


    public void showdialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * The ad unit id is read from SharedPrefs under ADMOB_INTER. The else branch goes straight to
     * MainActivity and is the only path here that also calls finish().
     */
    private void loadAdsInter() {
        showdialog();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(SharedPrefs.getString(getApplicationContext(),SharedPrefs.ADMOB_INTER));
        final AdRequest adRequest = new AdRequest.Builder().build();
        if (!interstitialAd.isLoaded()) {

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad opens MainActivity without finishing this activity, so it
                    // stays on the back stack.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click on the ad also launches MainActivity, separately from the close
                    // callback.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dismissDialog();
                    // The dialog is dismissed and the ad shown as soon as the load completes.
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The error code is ignored; the dialog is dismissed and then shown again by
                    // LoadAdsFb while the fallback ad loads.
                    dismissDialog();
                    LoadAdsFb();
                }
            });
        } else {
            dismissDialog();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * The placement id comes from SharedPrefs under fb_INTER. Any exception thrown while setting
     * up the ad is printed and otherwise ignored.
     */
    public void LoadAdsFb() {
        try {

            if (progressDialog != null) {

                progressDialog.show();
            }
            fbInterstitialAd = new InterstitialAd(this, SharedPrefs.getString(this, SharedPrefs.fb_INTER));
            fbInterstitialAd.loadAd();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed");

                    // Dismissal of the fallback ad is what opens MainActivity on the success path.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));


                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("FB interstitialAd", "onError --> " + adError.getErrorMessage());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // MainActivity is also opened on error, so the user reaches it whether or not
                    // either ad is shown.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("onAdLoaded", "--> onAdLoaded");
                    // The ad is shown as soon as it loads.
                    fbInterstitialAd.show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("onAdClicked", "--> onAdClickedonInterstitialDis");
                    // Clicks, like impressions below, only close the dialog and log; no navigation
                    // happens from these callbacks.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("onLoggingImpression", "--> onLoggingImpression");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
