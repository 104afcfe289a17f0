// Stand-in for Android's media store, which Robolectric (the app's host here) lacks: the "media" content
// provider, answering video queries from the video files actually on external storage. The start and the
// tests register it, as a device would have it.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final Pattern VIDEO = Pattern.compile("(?i).*\\.(mp4|3gp|webm|mkv)");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Only a selection of the form "_data like ?" is understood: its pattern is matched against each file's path, as SQLite's LIKE does. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Pattern like = Pattern.compile(selectionArgs == null || selectionArgs.length == 0 ? ".*"
                : ("\\Q" + selectionArgs[0] + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), Pattern.CASE_INSENSITIVE);
        List<File> videos = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos);
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 0;
        for (File file : videos) {
            id++;
            if (!like.matcher(file.getAbsolutePath()).matches()) {
                continue;
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.Video.Media._ID, id);
            row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
            row.put(MediaStore.Video.Media.SIZE, file.length());
            row.put(MediaStore.Video.Media.DURATION, 0); // no decoder here to read it
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : projection) {
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    private static void collect(File dir, List<File> videos) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (VIDEO.matcher(file.getName()).matches()) {
                videos.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The media store stand-in only answers queries");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in only answers queries");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The media store stand-in only answers queries");
    }
}
