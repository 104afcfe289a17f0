// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {
    static final Map<Integer, Status> statuses = new ConcurrentHashMap<>();

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Downloads here never pause, so there is nothing to resume. */
    public static void resume(int downloadId) {
    }

    public static Status getStatus(int downloadId) {
        Status status = statuses.get(downloadId);
        return status != null ? status : Status.UNKNOWN;
    }
}
