/*
 * Playlist rows report deletion, playback and menu requests through this one listener, and each
 * request passes the row's FileDownloaded.
 */
package app.downloads.callbacks;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

/**
 * Events raised by one row of the device-video playlist.
 */
public interface PlaylistActionCallback {
    /** The row's file is gone from disk. */
    void deleteDownloaded(FileDownloaded item);

    void openPlayer(FileDownloaded item, int position);

    void showItemMenu(FileDownloaded item, View view);
}
