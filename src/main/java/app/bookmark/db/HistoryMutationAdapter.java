/*
 * Binds a History entry to either a DELETE or a full-row UPDATE for Room's delete-or-update
 * adapter, chosen by the elements value given at construction. createQuery and bind must agree:
 * the DELETE has one placeholder, the UPDATE five, and bind fills exactly that many. Room's
 * handle() compiles the query once, then binds each entity and runs the statement.
 */
package app.bookmark.db;

import com.example.downloader.ui.history.models.History;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryMutationAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes by id, any other value updates the whole row
    public final int elements;

    public HistoryMutationAdapter(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // Both branches cast to History, so any other type throws ClassCastException.
        switch (this.elements) {
            case 0: {
                this.bind(statement, (History)o);
                break;
            }
            default: {
                this.bind(statement, (History)o);
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.elements) {
            default: {
                // The id fills both the SET and the WHERE, so the row is matched by its current id
                // and every other column is overwritten with the entry's values.
                return "UPDATE OR ABORT `History` SET `id` = ?,`title` = ?,`link` = ?,`logo` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `History` WHERE `id` = ?";
            }
        }
    }

    public final void bind(final SupportSQLiteStatement statement, final History history) {
        switch (this.elements) {
            default: {
                if (history.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)history.getId());
                }
                if (history.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, history.getTitle());
                }
                if (history.getLink() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, history.getLink());
                }
                if (history.getLogo() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, history.getLogo());
                }
                // The id is bound again as the fifth placeholder, for the WHERE. A null id binds
                // NULL, which equals nothing, so the statement then changes no row.
                if (history.getId() == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindLong(5, (long)history.getId());
                }
                break;
            }
            case 0: {
                // Only the id is bound, matching the single placeholder of the DELETE; a null id
                // deletes nothing.
                if (history.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)history.getId());
                }
            }
        }
    }
}
