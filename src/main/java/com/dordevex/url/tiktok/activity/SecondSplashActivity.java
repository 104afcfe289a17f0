/*
 * Shows a splash screen, waits five seconds and then, if the device is online, fetches ad unit IDs
 * and a game ID from the API and stores them in SharedPrefs. After that it tries to show an AdMob
 * interstitial before moving on to SecondFirstActivity. One Handler schedules both delayed steps,
 * and onDestroy clears it so that no pending step runs after the activity is gone. The
 * ProgressDialog covers the API call and the ad load. API errors, a failed ad load, and a closed
 * or clicked ad all open SecondFirstActivity and finish this screen, while being offline shows an
 * exit-only alert.
 */
package com.dordevex.url.tiktok.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.api.apiClient;
import com.dordevex.url.tiktok.api.model.ApiData;
import com.dordevex.url.tiktok.utils.InterstitialAdHelper;
import com.dordevex.url.tiktok.utils.NetworkManager;
import com.dordevex.url.tiktok.utils.SharedPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondSplashActivity extends AppCompatActivity implements InterstitialAdHelper.onInterstitialAdListener {


    com.google.android.gms.ads.InterstitialAd interstitialAd;
    ProgressDialog progressDialog;
    private InterstitialAd fbInterstitialAd;
    /**
     * Both delayed posts go through this one Handler so that onDestroy can cancel them together.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");


        // This step is cancelled by onDestroy if the user leaves within the five seconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 5000);
    }


    /**
     * Retrofit's enqueue runs the request asynchronously and, on Android, delivers the callback on
     * the main thread, so the dialog and startActivity calls inside it touch the UI directly.
     */
    private void loadAds() {
        if (NetworkManager.isInternetConnected(SecondSplashActivity.this)) {
            showdialog();
            apiClient.getApiService().getMyData().enqueue(new Callback<ApiData>() {
                @Override
                public void onResponse(Call<ApiData> call, Response<ApiData> response) {
                    if (response.isSuccessful()) {

                        dismissDialog();
                        ApiData data = response.body();
                        // Every ID is saved before the interstitial is built, because loadAdsInter
                        // reads the AdMob interstitial ID back from SharedPrefs instead of taking
                        // it from this response.
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.ADMOB_BANNER, data.getData().getAdBnr());
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.ADMOB_INTER, data.getData().getAdInter());
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.ADMOB_NATIVE, data.getData().getAdNtv());

                        SharedPrefs.save(getApplicationContext(), SharedPrefs.fb_BANNER, data.getData().getFaceBnr());
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.fb_INTER, data.getData().getFaceInter());
                        SharedPrefs.save(getApplicationContext(), SharedPrefs.fb_NATIVE, data.getData().getFaceNtv());

                        SharedPrefs.save(getApplicationContext(), SharedPrefs.GAME_ID, data.getData().getGame_id());


                        Log.e("Orvik", "load: inter" + SharedPrefs.getString(SecondSplashActivity.this, SharedPrefs.ADMOB_INTER));
                        Log.e("Orvik", "spl: fb--> " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.fb_INTER, data.getData().getFaceInter()));


                        // A one-second pause comes before the interstitial load, and it is posted
                        // on the same handler so that onDestroy also cancels it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showdialog();
                                loadAdsInter();
                            }
                        }, 1000);

                    } else {
                        // On a non-2xx response nothing is stored and the user goes straight to
                        // SecondFirstActivity.
                        dismissDialog();
                        startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ApiData> call, Throwable t) {
                    Log.e("TAG", "onFailure: ");
                    // A transport failure takes the same path as an unsuccessful response.
                    dismissDialog();
                    startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
                    finish();

                }
            });

        } else {
            // Offline there is no navigation at all, and the only button closes every activity in
            // the task through finishAffinity.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ALERT !!");
            builder.setMessage("Please Check Your Connection !!");
            builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            builder.show();
        }

    }


    public void showdialog() {
        progressDialog.show();
    }

    public void dismissDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, so neither the five-second step
        // nor the one-second step fires after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Each call builds a new AdMob interstitial whose unit ID is read from SharedPrefs, saved
     * there by the API response.
     */
    private void loadAdsInter() {
        showdialog();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ADMOB_INTER));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // If the ad already reports loaded, the listener is skipped and the user moves on;
        // otherwise the load starts and the listener decides what happens next.
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(adRequest);

            // onAdLoaded hides the dialog and shows the ad, and closing or clicking it then opens
            // SecondFirstActivity, as a load failure also does.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
                    finish();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
                    finish();
                }

                @Override

                public void onAdLoaded() {
                    super.onAdLoaded();
                    dismissDialog();
                    interstitialAd.show();

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    dismissDialog();
                    startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
                    finish();
                }
            });
        }
        else {
            dismissDialog();
            startActivity(new Intent(getApplicationContext(), SecondFirstActivity.class));
            finish();
        }
    }

    /**
     * Of the InterstitialAdHelper callbacks, a load does nothing, and a close or failure only
     * dismisses the progress dialog.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onClosed() {
        dismissDialog();
    }

    @Override
    public void onFailed() {
        dismissDialog();
    }
}
