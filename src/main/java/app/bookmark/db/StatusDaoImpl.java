/*
 * Reads and writes Status rows. getStatusByPath reads one row by hand on the calling thread.
 * Writes go through Room adapters and shared statements built in the constructor. The two readers
 * of downloaded statuses share one SQL text but acquire a fresh query each time, and getStatuses
 * returns a Flow that Room re-runs after each change to Status.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import adapters.InsertAdapter;

import android.database.Cursor;

import com.example.downloader.ui.whatsapp.status.model.Status;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

public final class StatusDaoImpl {
    public final RoomDatabase database;
    public final InsertAdapter helper;
    public final MultiEntityUpdateAdapter statusInsertAdapter;
    public final StatusQuery updateQuery;
    public final StatusQuery deleteByPathQuery;

    public StatusDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 10);
        this.statusInsertAdapter = new MultiEntityUpdateAdapter(this, database, 2);
        new StatusQuery(database, 0);
        // Kind 1 deletes by path and kind 2 falls to StatusQuery's default, the update that
        // matches rows by name.
        this.deleteByPathQuery = new StatusQuery(database, 1);
        this.updateQuery = new StatusQuery(database, 2);
    }

    public final Status getStatusByPath(final String path) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM status WHERE path=?", 1);
        // A null path binds NULL, and path = NULL matches no row, so the method then returns null.
        if (path == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, path);
        }
        final RoomDatabase database = this.database;
        // Room throws IllegalStateException here on the main thread unless the database allows
        // main-thread queries.
        database.assertNotMainThread();
        final Cursor cursor = database.query(query);
        try {
            // Indexes are looked up by name, so the read does not depend on the order of the
            // table's columns.
            final int uriIndex = CursorUtil.getColumnIndex(cursor, "uri");
            final int nameIndex = CursorUtil.getColumnIndex(cursor, "name");
            final int pathIndex = CursorUtil.getColumnIndex(cursor, "path");
            final int isVideoIndex = CursorUtil.getColumnIndex(cursor, "isVideo");
            final int isDownloadedIndex = CursorUtil.getColumnIndex(cursor, "isDownloaded");
            final int dateIndex = CursorUtil.getColumnIndex(cursor, "date");
            Status status;
            // Only the first row is read, and the result is null when no row has the path; if
            // several rows share the path, the SQL does not fix which one comes first.
            if (cursor.moveToFirst()) {
                String uri;
                if (cursor.isNull(uriIndex)) {
                    uri = null;
                }
                else {
                    uri = cursor.getString(uriIndex);
                }
                String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                }
                else {
                    name = cursor.getString(nameIndex);
                }
                String filePath;
                if (!cursor.isNull(pathIndex)) {
                    filePath = cursor.getString(pathIndex);
                }
                else {
                    filePath = null;
                }
                // isVideo and isDownloaded are stored as integers, and any nonzero value reads as
                // true.
                status = new Status(uri, name, filePath, cursor.getInt(isVideoIndex) != 0, cursor.getInt(isDownloadedIndex) != 0, cursor.getLong(dateIndex));
            }
            else {
                status = null;
            }
            return status;
        }
        finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
    }


    /** Stores a status; one with the uri of a stored row replaces it. */
    public final void insertStatus(Status status) {
        new DatabaseTaskCallable(this, 3, status).call();
    }

    public final void deleteStatus(Status status) {
        DaoWrites.handle(database, statusInsertAdapter, status);
    }

    public final void deleteByPath(String path) {
        DaoWrites.run(database, deleteByPathQuery, path);
    }

    /** Renames the status stored under oldName. */
    public final void updateStatus(String name, String uri, String path, String oldName) {
        // The arguments follow the placeholder order of StatusQuery's update: name, uri and path
        // are the new values and oldName selects the rows, so every row with that name changes.
        DaoWrites.run(database, updateQuery, name, uri, path, oldName);
    }

    public final List<Status> getDownloadedStatuses() {
        // Runs now on the calling thread and returns only rows with isDownloaded = 1, newest date
        // first.
        return new DatabaseTaskCallable(this, 4, downloadedQuery()).queryItems();
    }

    public final Flow<List<Status>> getStatuses() {
        // Uses the same kind and SQL as getDownloadedStatuses, so the Flow also holds only
        // downloaded statuses.
        return CoroutinesRoom.createFlow(database, false, new String[] {"Status"}, new DatabaseTaskCallable(this, 4, downloadedQuery()));
    }

    /**
     * Each call acquires a new query, so the list read and the Flow never share one query object.
     */
    private static RoomSQLiteQuery downloadedQuery() {
        return RoomSQLiteQuery.acquire("SELECT * FROM Status WHERE isDownloaded = 1 ORDER BY date DESC", 0);
    }
}
