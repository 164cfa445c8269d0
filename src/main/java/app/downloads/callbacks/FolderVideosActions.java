package app.downloads.callbacks;

import com.example.downloader.models.FileDownloaded;

/**
 * Events raised by the rows of one device folder's videos (FolderVideosFragment).
 */
public interface FolderVideosActions {
    /** The row's file is gone from disk. */
    void removeDownloaded(FileDownloaded item);

    /** The set of selected rows changed. */
    void updateSelection();
}
