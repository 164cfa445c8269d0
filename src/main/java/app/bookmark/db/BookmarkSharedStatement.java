package app.bookmark.db;

import persistence.Database;

public final class BookmarkSharedStatement extends androidx.room.b_2 {
    public final int kind;

    public BookmarkSharedStatement(Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    // Kind 0 clears all bookmarks; any other kind updates logo and title by url.
    @Override
    public final String b() {
        switch (kind) {
            case 0:
                return "DELETE FROM bookmark";
            default:
                return "UPDATE bookmark SET logoUrl=?, title=? WHERE url=?";
        }
    }
}
