/*
 * Turns a uri into a file-system path. File uris give their path directly, and other uris are
 * looked up through the content resolver.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a media-store or file uri.
 */
public final class FilePathResolver {
    private FilePathResolver() {
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor, and a null cursor or an empty result falls through
        // to null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }
}
