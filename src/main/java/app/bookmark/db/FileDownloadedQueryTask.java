/*
 * Reads FileDownloaded rows with a query supplied by FileDownloadedDaoImpl and maps each one to a
 * FileDownloaded object. Every kind takes the same path: call() goes to queryFileDownloadedList(),
 * which opens a cursor, maps all rows in cursor order and closes the cursor. The query is never
 * released during call(), only in finalize(), so one task can run its query any number of times.
 */
package app.bookmark.db;

import android.database.Cursor;

import com.example.downloader.models.FileDownloaded;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

public final class FileDownloadedQueryTask implements Callable {
    public final int kind;
    public final FileDownloadedDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FileDownloadedQueryTask(FileDownloadedDaoImpl fileDownloadedDaoImpl, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = fileDownloadedDaoImpl;
        this.query = query;
    }

    /**
     * Each kind releases the query here and only here, because call() leaves it acquired.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    /**
     * The kind does not change the result, since all three branches run the same mapping.
     */
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return queryFileDownloadedList();
            case 1:
                return queryFileDownloadedList();
            default:
                return queryFileDownloadedList();
        }
    }

    /**
     * The three cases hold identical code, so any column or mapping change has to be made in each
     * of them.
     */
    public final ArrayList queryFileDownloadedList() {
        switch (this.kind) {
            case 0: {
                // The DAO's SQL decides which rows come back and in what order; this method only
                // maps them.
                Cursor cursor = this.dao.database.query(this.query);
                ArrayList list;
                try {
                    // Indexes are looked up by name, so a column missing from the result throws
                    // before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    // Sized to the row count, so an empty result gives an empty list.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isPrivate is stored as an integer and any non-zero value reads as true:
                        // a stored 1 gives true and 0 gives false. The id, text columns and
                        // sourceType turn SQL NULL into null, while size and createdAt are read
                        // with no null check.
                        list.add(new FileDownloaded(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex), cursor.getLong(sizeIndex), cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getInt(isPrivateIndex) != 0, cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex)));
                    }
                } finally {
                    // Closing here frees the cursor even if mapping throws, and the query stays
                    // acquired for finalize().
                    cursor.close();
                }
                return list;
            }
            case 1: {
                Cursor cursor = this.dao.database.query(this.query);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The arguments follow the same order as kind 0 and must stay in
                        // FileDownloaded's constructor parameter order.
                        list.add(new FileDownloaded(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex), cursor.getLong(sizeIndex), cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getInt(isPrivateIndex) != 0, cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                // Any kind other than 0 and 1 lands here and repeats the same mapping.
                Cursor cursor = this.dao.database.query(this.query);
                ArrayList list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int isPrivateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isPrivate");
                    int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new FileDownloaded(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex), cursor.getLong(sizeIndex), cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getInt(isPrivateIndex) != 0, cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }
}
