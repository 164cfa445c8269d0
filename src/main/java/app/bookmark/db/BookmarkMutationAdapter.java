/*
 * Binds a Bookmark to Room's delete or update statement, chosen by kind. Kind 0 deletes the row
 * with the bookmark's id; any other kind rewrites id, title, url and logoUrl of the row whose id
 * matches. Room's handle() prepares the statement from createQuery and calls bind for each entity,
 * and bind defers to bindBookmark for both kinds.
 */
package app.bookmark.db;

import com.example.downloader.dialogs.bookmarks.Bookmark;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkMutationAdapter extends EntityDeletionOrUpdateAdapter {
    public final int kind;

    public BookmarkMutationAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    public final void bindBookmark(SupportSQLiteStatement stmt, Bookmark bookmark) {
        switch (kind) {
            case 0:
                // A null id binds NULL, and `id` = NULL matches no row in SQL, so nothing is
                // deleted.
                if (bookmark.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, bookmark.getId());
                }
                break;
            default:
                if (bookmark.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, bookmark.getId());
                }
                // Placeholders 1 to 4 follow the SET column order in createQuery; a null field
                // writes NULL into its column.
                if (bookmark.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, bookmark.getTitle());
                }
                if (bookmark.getUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, bookmark.getUrl());
                }
                if (bookmark.getLogoUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, bookmark.getLogoUrl());
                }
                // Placeholder 5 is the WHERE id, bound from the same id as placeholder 1, so the
                // matched row keeps its id.
                if (bookmark.getId() == null) {
                    stmt.bindNull(5);
                    break;
                }
                stmt.bindLong(5, bookmark.getId());
                break;
        }
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `Bookmark` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint failure stop this statement and raise an exception.
                return "UPDATE OR ABORT `Bookmark` SET `id` = ?,`title` = ?,`url` = ?,`logoUrl` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        switch (kind) {
            case 0: {
                Bookmark bookmark = (Bookmark) value;
                bindBookmark(stmt, bookmark);
                break;
            }
            default: {
                Bookmark bookmark = (Bookmark) value;
                bindBookmark(stmt, bookmark);
                break;
            }
        }
    }
}
