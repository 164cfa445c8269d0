/*
 * Wraps one insert, delete or update of a single Bookmark as a Callable that runs the
 * BookmarkDao's matching adapter in a transaction on its database. call() does the insert itself
 * and returns the new row id as a Long. Delete and update go through writeBookmark and return
 * Unit. Each path marks the transaction successful only after the adapter returns, so an exception
 * leaves it unmarked and endTransaction in finally rolls it back.
 */
package app.bookmark.db;

import com.example.downloader.dialogs.bookmarks.Bookmark;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class BookmarkWriteCallable implements Callable {
    /**
     * The DAO whose database and adapters are used.
     */
    public final BookmarkDao bookmarkDao;

    /**
     * The bookmark being inserted, deleted or updated.
     */
    public final Bookmark bookmark;

    /** 0 inserts, 1 deletes, any other value updates. */
    public final int kind;

    public BookmarkWriteCallable(BookmarkDao bookmarkDao, Bookmark bookmark, int kind) {
        this.kind = kind;
        this.bookmarkDao = bookmarkDao;
        this.bookmark = bookmark;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                BookmarkDao dao = this.bookmarkDao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The id SQLite gave the new row is returned from inside try, and
                    // endTransaction in finally still runs before the method exits.
                    long newRowId = dao.insertionAdapter.insertAndReturnId(bookmark);
                    this.bookmarkDao.database.setTransactionSuccessful();
                    return newRowId;
                } finally {
                    database.endTransaction();
                }
            }
            case 1:
                writeBookmark();
                return Unit.INSTANCE;
            default:
                writeBookmark();
                return Unit.INSTANCE;
        }
    }

    /** Either deletes or updates the bookmark depending on {@code kind}. */
    public final Unit writeBookmark() {
        switch (kind) {
            case 1: {
                BookmarkDao dao = this.bookmarkDao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // handle() returns the count of rows deleted, and that count is dropped here.
                    dao.deleteAdapter.handle(bookmark);
                    this.bookmarkDao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                BookmarkDao dao = this.bookmarkDao;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // The update binds all four columns, so fields left null on the bookmark
                    // overwrite the stored values with NULL.
                    dao.updateAdapter.handle(bookmark);
                    this.bookmarkDao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
