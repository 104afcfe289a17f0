/*
 * Wraps the app's private SharedPreferences file named after the package: save writes a string and
 * getString reads one back, defaulting to "" when the key is absent. The constants are key names;
 * ADMOB_INTER holds the interstitial unit id that InterstitialAdHelper reads.
 */
package com.dordevex.url.tiktok.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static final String ADMOB_BANNER = "admob_banner";
    public static final String ADMOB_INTER = "admob_inter";
    public static final String ADMOB_NATIVE = "admob_native";
    public static final String fb_BANNER = "fb_banner";
    public static final String fb_INTER = "fb_inter";
    public static final String fb_NATIVE = "fb_native";
    public static final String GAME_ID = "game_id";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
}
