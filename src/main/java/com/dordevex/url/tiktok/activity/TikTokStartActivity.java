/*
 * Runs a start screen with three image buttons: one shows an interstitial before SecondHomeScreen,
 * one opens SecondHelpActivity, and one opens SecondSecondActivity once read-storage permission is
 * held. A large native ad is requested when the screen is created. For the interstitial, AdMob is
 * tried first with the ID saved in SharedPrefs, and if that load fails a Facebook Audience Network
 * interstitial is tried with its own saved ID. Both ad networks end on SecondHomeScreen without
 * finishing this screen, so Back returns here. The progress dialog cannot be cancelled, so it is
 * dismissed by the ad callbacks and again in onResume.
 */
package com.dordevex.url.tiktok.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.main.activity.MainActivity;
import com.dordevex.url.tiktok.utils.CommonMethods;
import com.dordevex.url.tiktok.utils.NativeAdvanceHelper;
import com.dordevex.url.tiktok.utils.SharedPrefs;

public class TikTokStartActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView btnTiktok, btnHelp, btnAlbum;
    FrameLayout frameLayout;
    NativeAdLayout nativeAdLayout;
    ProgressDialog progressDialog;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd gmInter;
    private InterstitialAd fbInterstitialAd;
    boolean isClick = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tik_tok_start);

        btnTiktok = findViewById(R.id.tikTok);
        btnHelp = findViewById(R.id.btnhelp);
        btnAlbum = findViewById(R.id.alumb);
        frameLayout = findViewById(R.id.fl_native);
        nativeAdLayout = findViewById(R.id.native_ads_two);

        btnTiktok.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // Because the user cannot dismiss the dialog, every path that shows it has to reach a
        // dismiss call or onResume.
        progressDialog.setCancelable(false);

        // The native ad is requested once at creation in LARGE size, with both the frame layout
        // and the Facebook native layout passed to the helper.
        NativeAdvanceHelper.loadAd(this, frameLayout, nativeAdLayout, NativeAdvanceHelper.LARGE);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tikTok:


                // No navigation happens here, because the next screen is opened only from the ad
                // callbacks.
                loadAdsInter();

                break;
            case R.id.btnhelp:

                startActivity(new Intent(getApplicationContext(), SecondHelpActivity.class));

                break;

            case R.id.alumb:
                // Only read permission is checked here, and when it is missing this tap asks for
                // it without opening the album, so the user has to tap again once it is granted.
                if (ContextCompat.checkSelfPermission(TikTokStartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    askPermission_gallery();

                } else {

                    startActivity(new Intent(getApplicationContext(), SecondSecondActivity.class));
                }

                break;
        }
    }


    public void askPermission_gallery() {
        // Below API 23 storage permissions come with installation, so the directory is created
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CommonMethods.createDirectory();
        } else {
            // A request is made only when both permissions are missing, and if either one is
            // already granted the else branch creates the directory without asking.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 2);
            } else {
                CommonMethods.createDirectory();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This closes any dialog still showing when the user comes back from SecondHomeScreen,
        // help or the album.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showdialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * This follows the splash screen's interstitial flow, but here the next screen is
     * SecondHomeScreen, this activity is not finished, and a failed AdMob load falls back to
     * Facebook.
     */
    private void loadAdsInter() {
        showdialog();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ADMOB_INTER));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The activity is not finished, so pressing Back from SecondHomeScreen returns
                    // to this start screen.
                    startActivity(new Intent(getApplicationContext(), SecondHomeScreen.class));
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    startActivity(new Intent(getApplicationContext(), SecondHomeScreen.class));
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dismissDialog();
                    // The dialog is dismissed before show so that it does not stay above the
                    // full-screen ad.
                    interstitialAd.show();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On an AdMob failure the dialog is dismissed, and LoadAdsFb shows it again
                    // for the second attempt.
                    super.onAdFailedToLoad(i);

                    dismissDialog();
                    LoadAdsFb();
                }
            });
        } else {
            // Only this branch goes to MainActivity and finishes the start screen, unlike the ad
            // callbacks, which open SecondHomeScreen.
            dismissDialog();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }


    /**
     * Loads a Facebook interstitial with the saved ID and shows it as soon as it loads, and either
     * dismissing it or a load error opens SecondHomeScreen.
     */
    public void LoadAdsFb() {
        try {
            if (progressDialog != null)
                progressDialog.show();
            fbInterstitialAd = new InterstitialAd(this,
                    SharedPrefs.getString(TikTokStartActivity.this, SharedPrefs.fb_INTER));
            fbInterstitialAd.loadAd();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("onInterstitialDisplayed", "--> onInterstitialDisplayed");


                    // Almost every callback dismisses the dialog, each behind a null guard, so
                    // whichever callback fires first clears it.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("onInterstitialDismissed", "--> onInterstitialDismissed");
                    startActivity(new Intent(getApplicationContext(), SecondHomeScreen.class));
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The user is sent on even after an error, so the tap still reaches the home
                    // screen without an ad.
                    Log.e("FB interstitialAd", "onError --> " + adError.getErrorMessage());
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), SecondHomeScreen.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("onAdLoaded", "--> onAdLoaded");
                    // The ad is shown at once from the load callback, and the next screen waits
                    // for onInterstitialDismissed.
                    fbInterstitialAd.show();
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click only clears the dialog, while navigation still waits for the dismiss
                    // callback.
                    Log.e("onAdClicked", "--> onAdClickedonInterstitialDis");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("onLoggingImpression", "--> onLoggingImpression");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // An exception thrown while creating or loading the ad is only printed, and no
            // navigation follows from this path.
            e.printStackTrace();
        }
    }


}
