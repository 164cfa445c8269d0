/*
 * Callback contract through which a downloads list reports item selection, item progress, item
 * menu taps and list changes.
 */
package app.downloads.callbacks;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

public interface DownloadItemListener {
    
    void onItemSelected(FileDownloaded file);
    void onItemProgress(FileDownloaded file, int progress);
    void onItemMenuClick(FileDownloaded file, View view);
    void onListChanged();
    
}
