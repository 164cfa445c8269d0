/*
 * Handles a click on the snackbar action. It converts the finished FileData into a FileDownloaded,
 * stores it on the activity, dismisses the snackbar and opens the file.
 */
package app.ui.adapters;

import android.view.View;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.activities.MainActivity;
import com.example.downloader.utils.Utils;

import app.extensions.AppExtensions;

/**
 * The "open" action of MainActivity's download snackbar (kind 3 of the merged ActionClickListener):
 * opens the finished file, unless the ad-loading overlay is showing.
 */
public final class OpenDownloadedFileAction implements View.OnClickListener {
    public final MainActivity activity;
    public final FileData fileData;

    public OpenDownloadedFileAction(MainActivity activity, FileData fileData) {
        this.activity = activity;
        this.fileData = fileData;
    }

    @Override
    public void onClick(View view) {
        // While the overlay flag is set, the tap does nothing at all, not even dismissing the
        // snackbar.
        if (MainActivity.adLoadingVisible) {
            return;
        }
        activity.pendingFile2 = Utils.toFileDownloaded(fileData);
        // The snackbar goes first so it does not sit over the opened file.
        if (activity.snackbar != null) {
            activity.snackbar.dismiss();
        }
        // A null result from the conversion dismisses the snackbar and opens nothing.
        if (activity.pendingFile2 != null) {
            AppExtensions.openFile(activity, activity.pendingFile2);
        }
    }
}
