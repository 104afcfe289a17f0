// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PRDownloader {
    static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    /**
     * Does nothing, where PRDownloader sets up its default settings here.
     */
    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Downloads here never pause, so there is nothing to resume. */
    public static void resume(int downloadId) {
    }

    /** Stops a download that has not ended: its listeners hear the cancel and nothing more. */
    public static void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    /** A download's status until its end has been heard. */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request != null ? request.status : Status.UNKNOWN;
    }
}
