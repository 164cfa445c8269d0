/*
 * Handles a long press on a row by toggling its file in the adapter's selection set. It switches
 * selection mode on, redraws that row and tells the adapter's click listener that the selection
 * changed.
 */
package downloaded;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

/**
 * A long press on a downloaded file's row (kind 0) starts selection mode with that file selected;
 * in selection mode it toggles the file like a tap.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DownloadedViewHolder holder;
    public final FileDownloaded file;
    public final DownloadedAdapter adapter;
    public final int kind;

    public ItemLongClickListener(DownloadedViewHolder holder, FileDownloaded file, DownloadedAdapter adapter, int kind) {
        this.holder = holder;
        this.file = file;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // A file no longer on disk is not handled; returning false lets the press fall through.
        if (!holder.isPathValid(file)) return false;
        adapter.selectionMode = true;
        if (adapter.selectedItems.contains(file)) {
            adapter.selectedItems.remove(file);
        } else {
            adapter.selectedItems.add(file);
        }
        int position = holder.getBindingAdapterPosition();
        // -1 means the holder is unbound or its position is pending, so no row is redrawn, but the
        // listener is still told.
        if (position != -1) adapter.notifyItemChanged(position);
        adapter.clickListener.onListChanged();
        return true;
    }
}
