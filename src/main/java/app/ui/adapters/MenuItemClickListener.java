/*
 * Handles a tap on one menu row by passing the entry's title id to the adapter's
 * OnMenuItemClickListener. MenuAdapter uses kind 0 for the checkbox and 1 for the row, and both
 * branches do the same work.
 */
package app.ui.adapters;

import android.view.View;

import com.example.downloader.adapters.Menu;

import checks.NullChecks;

public final class MenuItemClickListener implements View.OnClickListener {

    public final int kind;
    public final MenuAdapter adapter;
    public final Menu item;

    public MenuItemClickListener(MenuAdapter adapter, Menu item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        MenuAdapter adapter = this.adapter;
        Menu item = this.item;
        switch (kind) {
            case 0: {
                NullChecks.checkNotNullParameter("this$0", adapter);
                NullChecks.checkNotNullParameter("$item", item);
                // The title id is what the listener receives, so two entries sharing a title
                // cannot be told apart there.
                int title = item.getTitle();
                adapter.listener.onMenuItemClick(title);
                return;
            }
            default: {
                NullChecks.checkNotNullParameter("this$0", adapter);
                NullChecks.checkNotNullParameter("$item", item);
                int title = item.getTitle();
                adapter.listener.onMenuItemClick(title);
                return;
            }
        }
    }
}
