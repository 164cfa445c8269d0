package app.bookmark.db;

import adapters.InsertAdapter;

import android.database.Cursor;

import com.bumptech.glide.d_2;
import com.example.downloader.ui.whatsapp.status.model.Status;

import persistence.Database;
import persistence.RoomSqlQuery;

import util.BillingEventFactory;

/**
 * Reads and writes Status rows through statements created once per database.
 */
public final class StatusDaoImpl {
    public final Database database;
    public final InsertAdapter helper;
    public final MultiEntityUpdateAdapter statusInsertAdapter;
    public final StatusQuery updateQuery;
    public final StatusQuery deleteByPathQuery;

    public StatusDaoImpl(final Database database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 10);
        this.statusInsertAdapter = new MultiEntityUpdateAdapter(this, database, 2);
        new StatusQuery(database, 0);
        this.deleteByPathQuery = new StatusQuery(database, 1);
        this.updateQuery = new StatusQuery(database, 2);
    }

    /**
     * Returns the first row whose path equals path, or null when none matches; a null path binds
     * NULL, and path=NULL matches no row.
     */
    public final Status getStatusByPath(final String path) {
        final RoomSqlQuery query = RoomSqlQuery.acquire(1, "SELECT * FROM status WHERE path=?");
        if (path == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, path);
        }
        final Database database = this.database;
        // Querying is refused on the main thread, so this must run on a background thread.
        database.assertNotMainThread();
        final Cursor cursor = d_2.p(database, query);
        try {
            // Column indexes are looked up by name once so the row read does not depend on the
            // column order of the select.
            final int uriIndex = BillingEventFactory.getColumnIndex(cursor, "uri");
            final int nameIndex = BillingEventFactory.getColumnIndex(cursor, "name");
            final int pathIndex = BillingEventFactory.getColumnIndex(cursor, "path");
            final int isVideoIndex = BillingEventFactory.getColumnIndex(cursor, "isVideo");
            final int isDownloadedIndex = BillingEventFactory.getColumnIndex(cursor, "isDownloaded");
            final int dateIndex = BillingEventFactory.getColumnIndex(cursor, "date");
            Status status;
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
                // isVideo and isDownloaded are stored as integers and any nonzero value reads as
                // true.
                status = new Status(uri, name, filePath, cursor.getInt(isVideoIndex) != 0, cursor.getInt(isDownloadedIndex) != 0, cursor.getLong(dateIndex));
            }
            else {
                status = null;
            }
            return status;
        }
        finally {
            // Closing the cursor and releasing the query run even when reading fails, so the
            // pooled query is returned every time.
            cursor.close();
            query.release();
        }
    }
}
