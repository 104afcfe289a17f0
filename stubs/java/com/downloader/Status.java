// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

public enum Status {
    QUEUED, RUNNING, COMPLETED, FAILED, UNKNOWN
}
