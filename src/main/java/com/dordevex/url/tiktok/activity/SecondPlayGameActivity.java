/*
 * Displays the activity_play_game layout when created, with no other state or behavior.
 */
package com.dordevex.url.tiktok.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dordevex.url.tiktok.R;

public class SecondPlayGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout after super.onCreate lets the base activity initialize first.
        setContentView(R.layout.activity_play_game);
    }
}
