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
    private OnCancelListener onCancelListener;
    private int id;
    volatile Status status = Status.QUEUED;
    private volatile boolean cancelled;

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
        // PRDownloader itself keeps this listener and calls it when a download is paused; this
        // stub drops it.
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(final OnDownloadListener listener) {
        id = ids.incrementAndGet();
        PRDownloader.requests.put(id, this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    status = Status.COMPLETED;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            PRDownloader.requests.remove(id);
                            listener.onDownloadComplete();
                        }
                    });
                } catch (final Exception e) {
                    status = Status.FAILED;
                    new File(dirPath, fileName).delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            PRDownloader.requests.remove(id);
                            listener.onError(new Error(e.toString()));
                        }
                    });
                }
            }
        }, "PRDownloader-" + id).start();
        return id;
    }

    private void download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long totalBytes = connection.getContentLengthLong();
            status = Status.RUNNING;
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
                    if (cancelled) {
                        throw new Exception("Cancelled: " + url);
                    }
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

    /** On the main looper; the listeners hear nothing of it once cancelled. */
    void cancel() {
        cancelled = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    private void post(final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    runnable.run();
                }
            }
        });
    }
}
