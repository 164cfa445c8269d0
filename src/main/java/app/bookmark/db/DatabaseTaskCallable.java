/*
 * Runs Room work for several DAOs from one Callable, where kind picks both the owner type and the
 * job. The jobs are row-mapping queries for bookmarks, history and status items, a delete of
 * downloaded files by title, a status insert, and a tab insert that returns the generated id.
 * Owner and argument are untyped and cast per kind, so each kind must be paired with the matching
 * DAO and argument, or a ClassCastException follows. Query kinds return their RoomSQLiteQuery to
 * Room in finalize.
 */
package app.bookmark.db;

import android.database.Cursor;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

/**
 * A single Callable type that runs one of several DAO jobs, chosen by kind: queries (0, 2, 4),
 * writes (1, 3) and a tab insert (5 and above).
 */
public final class DatabaseTaskCallable implements Callable {

    /**
     * BookmarkDao for kind 0, FileDownloadedDaoImpl for 1, HistoryDaoImpl for 2, StatusDaoImpl for
     * 3 and 4, and TabDaoImpl for any other kind.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for kinds 0, 2 and 4, a title String for 1, a Status for 3 and a Tab for
     * the remaining kinds.
     */
    public final Object argument;
    public final int kind;

    public DatabaseTaskCallable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Kinds 0, 2 and 4 all reach queryItems, which picks the row mapping from the same
                // kind.
                return queryItems();
            case 1:
                executeWrite();
                return Unit.INSTANCE;
            case 2:
                return queryItems();
            case 3:
                executeWrite();
                return Unit.INSTANCE;
            case 4:
                return queryItems();
            default: {
                TabDaoImpl impl = (TabDaoImpl) owner;
                RoomDatabase db = impl.database;
                db.beginTransaction();
                try {
                    // The helper's result is the new row id, boxed as a Long to serve as the
                    // Callable's return value.
                    long generatedId = impl.helper.insertAndReturnId((Tab) argument);
                    ((TabDaoImpl) owner).database.setTransactionSuccessful();
                    return Long.valueOf(generatedId);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * For the query kinds, releases the RoomSQLiteQuery argument when this object is finalised; the
     * other kinds fall through to the default behaviour.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (kind) {
            case 0: ((RoomSQLiteQuery) argument).release(); break;
            case 2: ((RoomSQLiteQuery) argument).release(); break;
            case 4: ((RoomSQLiteQuery) argument).release(); break;
            default: super.finalize(); break;
        }
    }

    /**
     * Maps every cursor row into a new list; the three branches differ only in owner cast, column
     * names and entity type. Column indices are looked up once by name, and getColumnIndexOrThrow
     * throws if a column is absent, so the query must select every mapped column.
     */
    public final ArrayList queryItems() {
        switch (kind) {
            case 0: {
                Cursor cursor = ((BookmarkDao) owner).database.query((RoomSQLiteQuery) argument);
                try {
                    int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleCol = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int urlCol = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int logoCol = CursorUtil.getColumnIndexOrThrow(cursor, "logoUrl");
                    // getCount sizes the list up front; an empty result gives an empty list, not
                    // null.
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL id stays null instead of becoming 0, because the value is boxed
                        // as an Integer.
                        Integer storedId = cursor.isNull(idCol) ? null : cursor.getInt(idCol);
                        String storedTitle = cursor.isNull(titleCol) ? null : cursor.getString(titleCol);
                        String storedUrl = cursor.isNull(urlCol) ? null : cursor.getString(urlCol);
                        String storedLogo = cursor.isNull(logoCol) ? null : cursor.getString(logoCol);
                        items.add(new Bookmark(storedId, storedTitle, storedUrl, storedLogo));
                    }
                    return items;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or row read
                    // throws.
                    cursor.close();
                }
            }
            // History rows read link and logo columns where bookmarks read url and logoUrl.
            case 2: {
                Cursor cursor = ((HistoryDaoImpl) owner).database.query((RoomSQLiteQuery) argument);
                try {
                    int idCol = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleCol = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int linkCol = CursorUtil.getColumnIndexOrThrow(cursor, "link");
                    int logoCol = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Integer storedId = cursor.isNull(idCol) ? null : cursor.getInt(idCol);
                        String storedTitle = cursor.isNull(titleCol) ? null : cursor.getString(titleCol);
                        String storedLink = cursor.isNull(linkCol) ? null : cursor.getString(linkCol);
                        String storedLogo = cursor.isNull(logoCol) ? null : cursor.getString(logoCol);
                        items.add(new History(storedId, storedTitle, storedLink, storedLogo));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
            default: {
                // Kind 4, and any kind that is neither 0 nor 2, reads status rows here.
                Cursor cursor = ((StatusDaoImpl) owner).database.query((RoomSQLiteQuery) argument);
                try {
                    int uriCol = CursorUtil.getColumnIndexOrThrow(cursor, "uri");
                    int nameCol = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int pathCol = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int videoCol = CursorUtil.getColumnIndexOrThrow(cursor, "isVideo");
                    int saveCol = CursorUtil.getColumnIndexOrThrow(cursor, "isDownloaded");
                    int dateCol = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    ArrayList items = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String storedUri = cursor.isNull(uriCol) ? null : cursor.getString(uriCol);
                        String storedName = cursor.isNull(nameCol) ? null : cursor.getString(nameCol);
                        String storedPath = cursor.isNull(pathCol) ? null : cursor.getString(pathCol);
                        // SQLite holds booleans as integers, so any nonzero value reads as true: 1
                        // gives true and 0 gives false.
                        boolean isVideo = cursor.getInt(videoCol) != 0;
                        boolean isSaved = cursor.getInt(saveCol) != 0;
                        long timestamp = cursor.getLong(dateCol);
                        items.add(new Status(storedUri, storedName, storedPath, isVideo, isSaved, timestamp));
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Kind 1 deletes downloaded-file rows by title through the owner's shared statement; any other
     * kind inserts a Status through the StatusDaoImpl helper. Both commit only if the write
     * returns without throwing.
     */
    public final Unit executeWrite() {
        switch (kind) {
            case 1: {
                FileDownloadedDaoImpl impl = (FileDownloadedDaoImpl) owner;
                androidx.room.SharedSQLiteStatement query = impl.deleteByTitle;
                SupportSQLiteStatement statement = query.acquire();
                String title = (String) argument;
                // A null title binds as SQL NULL.
                if (title == null) statement.bindNull(1); else statement.bindString(1, title);
                RoomDatabase db = impl.database;
                db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((FileDownloadedDaoImpl) owner).database.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    // The shared statement is released after endTransaction so other callers can
                    // reuse it.
                    query.release(statement);
                }
                return Unit.INSTANCE;
            }
            default: {
                StatusDaoImpl impl = (StatusDaoImpl) owner;
                RoomDatabase db = impl.database;
                // db and dbCopy come from the same field, so begin and end pair on one database.
                RoomDatabase dbCopy = impl.database;
                db.beginTransaction();
                try {
                    ((StatusDaoImpl) owner).helper.insert((Status) argument);
                    ((StatusDaoImpl) owner).database.setTransactionSuccessful();
                    // Unit is returned from inside try, and endTransaction in finally still runs
                    // before the method exits.
                    return Unit.INSTANCE;
                } finally {
                    dbCopy.endTransaction();
                }
            }
        }
    }
}
