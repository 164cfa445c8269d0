/*
 * Handles a long press on one file row. It turns selection mode on, flips that file's membership
 * in the adapter's selected set, redraws the row and tells the adapter's listener that the
 * selection changed.
 */
package app.folder.ui;

import android.view.View;

import com.example.downloader.models.FileDownloaded;

/**
 * A long press on a row of one folder's videos starts selection mode with that file selected; in
 * selection mode it toggles the file like a tap. kind is kept as the row passes it.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final FolderVideosHolder holder;
    public final FileDownloaded file;
    public final FolderVideosItemOwner adapter;
    public final int kind;

    public ItemLongClickListener(FolderVideosHolder holder, FileDownloaded file, FolderVideosItemOwner adapter, int kind) {
        this.holder = holder;
        this.file = file;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // A file that is missing from disk is not selected, and returning false leaves the long
        // press unconsumed.
        if (!holder.fileExists(file)) return false;
        adapter.selectionMode = true;
        if (adapter.selected.contains(file)) {
            adapter.selected.remove(file);
        } else {
            adapter.selected.add(file);
        }
        int position = holder.getBindingAdapterPosition();
        // -1 means the holder is no longer bound, so there is no row to redraw.
        if (position != -1) adapter.notifyItemChanged(position);
        if (adapter.listener != null) adapter.listener.updateSelection();
        return true;
    }
}
