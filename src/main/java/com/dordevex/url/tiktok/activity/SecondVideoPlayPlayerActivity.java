/*
 * Plays a video in a full-screen view, taking its URL from the launching Intent and starting
 * playback automatically.
 */
package com.dordevex.url.tiktok.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import bg.devlabs.fullscreenvideoview.FullscreenVideoView;

import com.dordevex.url.tiktok.R;

public class SecondVideoPlayPlayerActivity extends AppCompatActivity {
    public static int flag = 0;
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because Android rejects window
        // feature requests after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_videoplayer);
        FullscreenVideoView myVideoView = findViewById(R.id.fullscreenVideoView);
        // The extra key is the literal string "ImagesContract.URL", so senders must use exactly
        // that key.
        myVideoView.videoUrl(getIntent().getStringExtra("ImagesContract.URL")).enableAutoStart();
    }


}
