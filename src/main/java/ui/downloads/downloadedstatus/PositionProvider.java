package ui.downloads.downloadedstatus;

import com.example.downloader.ui.downloads.downloadedstatus.DownloadedStatusViewHolder;

import app.ui.binding.FileItemBinding;

import l3.p1_2;

/**
 * Keeps the owning view holder and the item binding; the binding's root view goes to the
 * superclass constructor.
 */
public final class PositionProvider extends p1_2 {
    public final DownloadedStatusViewHolder downloadedStatusViewHolder;
    public final FileItemBinding settings;

    public PositionProvider(DownloadedStatusViewHolder downloadedStatusViewHolder, FileItemBinding fileItemBinding) {
        // A null binding throws here, before either field is set.
        super(fileItemBinding.root);
        this.downloadedStatusViewHolder = downloadedStatusViewHolder;
        this.settings = fileItemBinding;
    }
}
