/*
 * Holds a mutable reference to the DownloadTask given at construction.
 */
package app.download;

public final class DownloadTaskHolder {
    public DownloadTask task;

    public DownloadTaskHolder(DownloadTask downloadTask) {
        if (this.task == null) {
            this.task = downloadTask;
        }
    }
}
