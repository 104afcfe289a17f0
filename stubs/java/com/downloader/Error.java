// Replacement for PRDownloader (com.mindorks.android:prdownloader, not served): only what the app calls.
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
