/*
 * Runs as a task holding a fragment and one FileData; when run, it wraps that single file in a new
 * list and hands the list to the fragment's download dialog.
 */
package common;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.models.FileData;
import com.example.downloader.ui.home.HomeFragment;

import java.util.ArrayList;

/**
 * Opens the download sheet for one file the page's script reported (WebJsInterface), on the UI
 * thread. Kind 0: a video or image link; kind 1: a Facebook reel, which has no quality yet.
 */
public final class OpenDialogRunnable implements Runnable {
    public final HomeFragment fragment;
    public final FileData fileData;
    public final int kind;

    public OpenDialogRunnable(HomeFragment fragment, FileData fileData, int kind) {
        this.fragment = fragment;
        this.fileData = fileData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 1 fills an empty quality, using the localized video label; kind 0 passes the
        // quality on as it came.
        if (kind == 1 && fileData.getQuality().isEmpty()) {
            fileData.setQuality(fragment.getString(R.string.video));
        }
        ArrayList<FileData> items = new ArrayList<>();
        items.add(fileData);
        fragment.openDownloadDialog(items);
    }
}
