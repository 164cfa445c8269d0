/*
 * Holds one RecyclerView row. The row's view is the binding's root, and the holder keeps both the
 * adapter and the binding.
 */
package ui.downloads.downloadedstatus;

import com.example.downloader.ui.downloads.downloadedstatus.DownloadedStatusAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemStatusDownloadedBinding;

public class PositionProvider extends RecyclerView.ViewHolder {
    public final DownloadedStatusAdapter downloadedStatusViewHolder;
    public final ItemStatusDownloadedBinding settings;

    /**
     * The binding must be non-null, because its root is read in the super call before any field is
     * set.
     */
    public PositionProvider(DownloadedStatusAdapter downloadedStatusViewHolder, ItemStatusDownloadedBinding fileItemBinding) {
        super(fileItemBinding.getRoot());
        this.downloadedStatusViewHolder = downloadedStatusViewHolder;
        this.settings = fileItemBinding;
    }
}
