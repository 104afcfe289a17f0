/*
 * Hilt-enabled host activity with two tabs, each replacing the fragment in the container with a
 * fresh HomeFragment or DiscoverFragment.
 */
package com.dordevex.url.tiktok.ui.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.discover.fragment.DiscoverFragment;
import com.dordevex.url.tiktok.ui.home.fragment.HomeFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Every click builds a new fragment, so tapping the tab already shown recreates it.
        findViewById(R.id.tabHome).setOnClickListener(view -> showTab(new HomeFragment()));
        findViewById(R.id.tabDiscover).setOnClickListener(view -> showTab(new DiscoverFragment()));
        // Only on first start; after recreation the fragment manager restores the previous tab,
        // which a new HomeFragment would replace, resetting it.
        if (savedInstanceState == null) {
            showTab(new HomeFragment());
        }
    }

    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
