/*
 * A single callback through which a folder row hands over its Bucket.
 */
package app.downloads.callbacks;

import com.example.downloader.models.Bucket;

/**
 * Events raised by one row of the device's video folders.
 */
public interface FoldersActions {
    void openFolder(Bucket item);
}
