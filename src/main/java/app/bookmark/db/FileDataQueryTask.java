/*
 * Turns FileData query results into model objects or a count, with one Callable per query; the
 * kind decides both what call() returns and when the acquired RoomSQLiteQuery is given back. Each
 * call opens a cursor on the DAO's database, looks up column indexes by name and closes the cursor
 * in a finally block, whether mapping succeeds or throws. Kinds 0 and 2 may be run again, so their
 * query is released only from finalize(). Kind 1 and the single-row kind release it at the end of
 * their one run.
 */
package app.bookmark.db;

import android.database.Cursor;

import com.example.downloader.models.FileData;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

// kind 0 and 1 list all rows, 2 reads a single count, any other value reads the first row
public final class FileDataQueryTask implements Callable {
    public final int kind;
    public final FileDataDao dao;
    public final RoomSQLiteQuery query;

    public FileDataQueryTask(FileDataDao fileDataDao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = fileDataDao;
        this.query = query;
    }

    /**
     * Only kinds 0 and 2 release here, since call() never releases them. The other kinds have
     * already released their query at the end of call().
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 2:
                this.query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final Object call() {
        Object result;
        switch (this.kind) {
            case 0:
                return queryFileDataList();
            case 1:
                return queryFileDataList();
            case 2:
                Cursor countCursor = this.dao.database.query(this.query);
                try {
                    // moveToFirst is false only on an empty cursor, and then the count falls back
                    // to 0 instead of reading a missing row.
                    if (countCursor.moveToFirst()) {
                        result = Integer.valueOf(countCursor.getInt(0));
                    } else {
                        result = Integer.valueOf(0);
                    }
                    return result;
                } finally {
                    // Only the cursor is closed; kind 2 keeps its query until finalize().
                    countCursor.close();
                }
            default:
                Cursor cursor = this.dao.database.query(this.query);
                try {
                    // Looking indexes up by name makes the column order of SELECT * irrelevant,
                    // and a missing column throws before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
                    int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
                    int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int percentageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "percentage");
                    int downloadedSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedSize");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    int downloadSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadSpeed");
                    int downloadSpeedIncreasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadSpeedIncreased");
                    int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    // Only the first row is mapped. Further rows are ignored, and an empty result
                    // gives null.
                    if (cursor.moveToFirst()) {
                        // The id and text columns go through isNull so that SQL NULL becomes Java
                        // null. createdAt, percentage, the sizes, status and the speeds are read
                        // as primitives with no null check, and the argument order must match
                        // FileData's constructor.
                        result = new FileData(
                                cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)),
                                cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                                cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex),
                                cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex),
                                cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex),
                                cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex),
                                cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex),
                                cursor.getLong(createdAtIndex),
                                cursor.getInt(percentageIndex),
                                cursor.getLong(downloadedSizeIndex),
                                cursor.getLong(sizeIndex),
                                cursor.getInt(statusIndex),
                                cursor.getLong(downloadSpeedIndex),
                                cursor.getLong(downloadSpeedIncreasedIndex),
                                cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex));
                    } else {
                        result = null;
                    }
                    return result;
                } finally {
                    cursor.close();
                    // This kind runs once, so its query is released here and finalize() skips it.
                    this.query.release();
                }
        }
    }

    /**
     * Shared by kinds 0 and 1, it maps every row in cursor order, so the list keeps the query's
     * ORDER BY.
     */
    public final ArrayList queryFileDataList() {
        Cursor cursor = this.dao.database.query(this.query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
            int qualityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quality");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int websiteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "website");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int percentageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "percentage");
            int downloadedSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedSize");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int downloadSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadSpeed");
            int downloadSpeedIncreasedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "downloadSpeedIncreased");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
            // Sized from the row count up front, so no rows gives an empty list, never null.
            ArrayList list = new ArrayList(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one.
            while (cursor.moveToNext()) {
                list.add(new FileData(
                        cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)),
                        cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                        cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex),
                        cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex),
                        cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex),
                        cursor.isNull(thumbnailIndex) ? null : cursor.getString(thumbnailIndex),
                        cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex),
                        cursor.getLong(createdAtIndex),
                        cursor.getInt(percentageIndex),
                        cursor.getLong(downloadedSizeIndex),
                        cursor.getLong(sizeIndex),
                        cursor.getInt(statusIndex),
                        cursor.getLong(downloadSpeedIndex),
                        cursor.getLong(downloadSpeedIncreasedIndex),
                        cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex)));
            }
            return list;
        } finally {
            // Closed even when mapping throws, so the cursor never outlives the call.
            cursor.close();
            // kind 0 releases the query from finalize() instead
            if (this.kind != 0) {
                this.query.release();
            }
        }
    }
}
