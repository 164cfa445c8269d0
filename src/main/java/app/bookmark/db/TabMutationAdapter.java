/*
 * Binds a Tab to either a DELETE by id or a full-row UPDATE for Room's delete-or-update adapter,
 * as chosen by elements at construction. The DELETE has one placeholder and the UPDATE seven, and
 * bind fills exactly the count of the chosen statement. TabDaoImpl holds one instance of each, and
 * its updateTabs calls bind directly on a statement it acquired itself.
 */
package app.bookmark.db;

import com.example.downloader.ui.tabs.Tab;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabMutationAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes by id, any other value updates the whole row
    public final int elements;

    public TabMutationAdapter(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // Both branches cast to Tab, so any other type throws ClassCastException.
        switch (this.elements) {
            case 0: {
                this.bind(statement, (Tab)o);
                break;
            }
            default: {
                this.bind(statement, (Tab)o);
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.elements) {
            default: {
                // OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing or skipping the row.
                return "UPDATE OR ABORT `Tab` SET `id` = ?,`pageUrl` = ?,`pageLogoUrl` = ?,`isSelected` = ?,`thumbnailPath` = ?,`isIncognito` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `Tab` WHERE `id` = ?";
            }
        }
    }

    public final void bind(final SupportSQLiteStatement statement, final Tab tab) {
        // The default branch covers every kind but 0, so any nonzero elements value gets the
        // UPDATE bindings.
        switch (this.elements) {
            default: {
                if (tab.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)tab.getId());
                }
                if (tab.getPageUrl() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, tab.getPageUrl());
                }
                if (tab.getPageLogoUrl() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, tab.getPageLogoUrl());
                }
                // Booleans are stored as 1 or 0; getSelectedTab finds the selected tab by
                // isSelected = 1.
                statement.bindLong(4, tab.isSelected() ? 1 : 0);
                if (tab.getThumbnailPath() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, tab.getThumbnailPath());
                }
                statement.bindLong(6, tab.isIncognito() ? 1 : 0);
                // The id is bound twice, in the SET at index 1 and in the WHERE at index 7. A null
                // id matches no row, so nothing is updated.
                if (tab.getId() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindLong(7, (long)tab.getId());
                }
                break;
            }
            case 0: {
                // Only the id is bound, and a null id deletes nothing.
                if (tab.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)tab.getId());
                }
            }
        }
    }
}
