/*
 * Shows the help layout together with a large native ad. The ad views are looked up in onCreate,
 * and the ad is requested in onResume, so a new request is made each time the screen returns to
 * the foreground.
 */
package com.dordevex.url.tiktok.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.utils.NativeAdvanceHelper;

public class SecondHelpActivity extends AppCompatActivity {

    FrameLayout frameLayout;
    NativeAdLayout nativeAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);


        frameLayout = findViewById(R.id.fl_native);
        nativeAdLayout = findViewById(R.id.native_ad_container);

    }


    @Override
    protected void onResume() {
        super.onResume();

        NativeAdvanceHelper.loadAd(SecondHelpActivity.this,frameLayout,nativeAdLayout,NativeAdvanceHelper.LARGE);
    }

}
