/*
 * Logs the path of each finished media scan under the scanFile tag. The uri is ignored.
 */
package app.extensions;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Log.i("scanFile", "Finished scanning " + str);
    }
}
