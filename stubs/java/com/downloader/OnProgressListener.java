// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
