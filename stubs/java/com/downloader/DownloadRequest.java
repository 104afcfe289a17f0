// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads the address over HTTP on a background thread into dirPath/fileName; the listeners hear on the main looper. */
public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Downloads here never pause. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Downloads here are never cancelled. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        final int id = ids.incrementAndGet();
        PRDownloader.statuses.put(id, Status.QUEUED);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(id);
                    PRDownloader.statuses.put(id, Status.COMPLETED);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final Exception e) {
                    PRDownloader.statuses.put(id, Status.FAILED);
                    new File(dirPath, fileName).delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new Error(e.toString()));
                        }
                    });
                }
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private void download(int id) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long totalBytes = connection.getContentLengthLong();
            PRDownloader.statuses.put(id, Status.RUNNING);
            post(new Runnable() {
                @Override
                public void run() {
                    if (onStartOrResumeListener != null) {
                        onStartOrResumeListener.onStartOrResume();
                    }
                }
            });
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                byte[] buffer = new byte[8192];
                long currentBytes = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    currentBytes += n;
                    final Progress progress = new Progress(currentBytes, totalBytes);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (onProgressListener != null) {
                                onProgressListener.onProgress(progress);
                            }
                        }
                    });
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
