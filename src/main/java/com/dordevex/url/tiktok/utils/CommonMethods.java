/*
 * Static utilities: MyApp fills mixpanel at start, and createDirectory makes the folder named by
 * pathName1 on external storage if absent; the network check just forwards to NetworkManager.
 */
package com.dordevex.url.tiktok.utils;

import android.content.Context;
import android.os.Environment;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.io.File;

public class CommonMethods {

    public static MixpanelAPI mixpanel;

    public static String pathName1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/musicallyy/";

    public static boolean isNetworkAvailable(Context context) {
        return NetworkManager.isInternetConnected(context);
    }

    public static void createDirectory() {
        File file = new File(pathName1);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
