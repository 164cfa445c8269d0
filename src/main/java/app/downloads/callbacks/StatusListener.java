/*
 * A single callback that takes the finished row's FileData; the implementer decides how the file
 * is opened.
 */
package app.downloads.callbacks;

import com.example.downloader.models.FileData;

/**
 * The downloading list's listener (DownloadingFragment): a finished row asks it to open the file.
 */
public interface StatusListener {
    void openDownloadedFile(FileData item);
}
