/*
 * A single callback that receives the renamed file as a FileDownloaded.
 */
package app.ui;

import com.example.downloader.models.FileDownloaded;

/**
 * Told of a file that BaseActivity renamed.
 */
public interface RenameListener {
    void onRenamed(FileDownloaded fileDownloaded);
}
