/*
 * Runs one UPDATE that sets logo and title on rows matching a url, against the bookmark DAO for
 * kind 0 or the history DAO for any other kind, and returns Unit. call() only dispatches to
 * updateBookmark. updateBookmark borrows the owner's shared statement, binds logo, title and url
 * to placeholders 1 to 3, executes in a transaction and then releases the statement. The owner
 * must be a BookmarkDao for kind 0 and a HistoryDaoImpl otherwise, or the cast throws.
 */
package app.bookmark.db;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BookmarkUpdateCallable implements Callable {

    public final Object owner;     // the DAO whose shared statement we use
    public final String logoUrl;   // parameter 1 of the prepared statement
    public final String title;     // parameter 2
    public final String url;       // parameter 3 (WHERE anchor)
    /**
     * Picks the owner type and its statement: 0 for BookmarkDao, any other value for
     * HistoryDaoImpl.
     */
    public final int kind;

    public BookmarkUpdateCallable(int kind, Object owner, String logoUrl, String title, String url) {
        this.kind = kind;
        this.owner = owner;
        this.logoUrl = logoUrl;
        this.title = title;
        this.url = url;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                updateBookmark();
                return Unit.INSTANCE;
            default:
                updateBookmark();
                return Unit.INSTANCE;
        }
    }

    /** Bind the three parameters, run the UPDATE, and release the statement. */
    public final Unit updateBookmark() {
        switch (kind) {
            case 0: {
                BookmarkDao dao = (BookmarkDao) owner;
                androidx.room.SharedSQLiteStatement shared = dao.updateStatement;
                // The statement is shared by the DAO's callers, so the finally block releases it
                // whether or not the update throws.
                SupportSQLiteStatement stmt = shared.acquire();
                // Null strings bind as SQL NULL; a null url gives WHERE url=NULL, which matches no
                // row.
                if (logoUrl == null) stmt.bindNull(1); else stmt.bindString(1, logoUrl);
                if (title == null) stmt.bindNull(2); else stmt.bindString(2, title);
                if (url == null) stmt.bindNull(3); else stmt.bindString(3, url);
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    // If this throws, setTransactionSuccessful is skipped and endTransaction rolls
                    // the update back.
                    stmt.executeUpdateDelete();
                    ((BookmarkDao) owner).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The statement is released only after the transaction has ended.
                    shared.release(stmt);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Same steps as kind 0, on the history DAO's updateLogoQuery and database.
                HistoryDaoImpl dao = (HistoryDaoImpl) owner;
                androidx.room.SharedSQLiteStatement shared = dao.updateLogoQuery;
                SupportSQLiteStatement stmt = shared.acquire();
                if (logoUrl == null) stmt.bindNull(1); else stmt.bindString(1, logoUrl);
                if (title == null) stmt.bindNull(2); else stmt.bindString(2, title);
                if (url == null) stmt.bindNull(3); else stmt.bindString(3, url);
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    ((HistoryDaoImpl) owner).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    shared.release(stmt);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
