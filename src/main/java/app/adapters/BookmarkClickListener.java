/*
 * Handles clicks on both tappable parts of a bookmark row. The handler is looked up on the adapter
 * at click time rather than at bind time, so the tap goes to whatever listener the adapter holds
 * at that moment.
 */
package app.adapters;

import android.view.View;

import com.example.downloader.dialogs.bookmarks.Bookmark;

/**
 * A bookmark row's clicks: kind 0 (the row) opens the bookmark in a new tab, kind 1 (the options
 * icon) opens the edit sheet, both through the adapter's FragmentActionHandler.
 */
public final class BookmarkClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final Bookmark bookmark;
    public final int kind;

    public BookmarkClickListener(ItemAdapter adapter, Bookmark bookmark, int kind) {
        this.adapter = adapter;
        this.bookmark = bookmark;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the adapter's clickListener is any other type.
        FragmentActionHandler handler = (FragmentActionHandler) adapter.clickListener;
        if (kind == 0) {
            handler.openInNewTab(bookmark);
        } else {
            // A copy: the sheet changes what it is handed, and the row's own item must stay as listed for the list to see the change.
            handler.openEditSheet(bookmark.copy(bookmark.getId(), bookmark.getTitle(), bookmark.getUrl(), bookmark.getLogoUrl()));
        }
    }
}
