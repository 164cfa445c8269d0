package app.bookmark.db;

import androidx.room.RoomDatabase;

public final class BookmarkSharedStatement extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    public BookmarkSharedStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    // Kind 0 clears all bookmarks; any other kind updates logo and title by url.
    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM bookmark";
            default:
                return "UPDATE bookmark SET logoUrl=?, title=? WHERE url=?";
        }
    }
}
