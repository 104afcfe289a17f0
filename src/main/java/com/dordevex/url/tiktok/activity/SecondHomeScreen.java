/*
 * Hosts a ViewPager that holds a single Download fragment and prepares the app's storage
 * directory. At creation, if read access to external storage is missing, it asks for storage
 * permissions; otherwise it calls CommonMethods.createDirectory at once. After the permission
 * dialog, the directory is created whatever the user chose. The soft keyboard is hidden while the
 * pager scrolls on any page other than the first.
 */
package com.dordevex.url.tiktok.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dordevex.url.tiktok.R;
import com.dordevex.url.tiktok.ui.discover.fragment.MainFragmnet;
import com.dordevex.url.tiktok.ui.home.adapter.ViewPagerAdapter;
import com.dordevex.url.tiktok.utils.CommonMethods;

public class SecondHomeScreen extends AppCompatActivity {
    /**
     * Static, so it holds the pager of the most recently created instance and can be reached from
     * other classes.
     */
    public static ViewPager pager;

    private Boolean exit = false;
    private SharedPreferences.Editor editor;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);


        editor = getSharedPreferences("musically", Context.MODE_PRIVATE).edit();
        // Only read access is checked here; askPermission_gallery checks again before deciding
        // whether to request.
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            askPermission_gallery();
        }else {
            CommonMethods.createDirectory();
        }
        pager = findViewById(R.id.mainPager);
        setupViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Called on every scroll callback, so the options menu is rebuilt while the pager
                // moves.
                invalidateOptionsMenu();
                View view = getCurrentFocus();
                // Only page 0 may keep the keyboard open; any other position hides it using the
                // token of the currently focused view.
                if (position != 0) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Below API 23 runtime permissions don't exist, so the directory is created directly. From API
     * 23 on, the request with code 2 is made only when both read and write are denied; if either
     * is granted, the directory is created right away.
     */
    public void askPermission_gallery() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CommonMethods.createDirectory();
        } else if (ContextCompat.checkSelfPermission(SecondHomeScreen.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(SecondHomeScreen.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(SecondHomeScreen.this,  new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
        } else {
            CommonMethods.createDirectory();
        }
    }

    /**
     * The adapter gets a single fragment titled Download, and setCurrentItem(0) selects it.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new MainFragmnet(), "Download");

        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // requestCode and grantResults are not checked, so the directory is created after any
        // permission result, including a denial.
        CommonMethods.createDirectory();
    }

}
