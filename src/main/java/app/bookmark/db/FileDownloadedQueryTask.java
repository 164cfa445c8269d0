package app.bookmark.db;

import android.database.Cursor;

import com.example.downloader.models.FileDownloaded;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import m3.a0_2;

import qb.c1_2;

/**
 * Every kind reads the same FileDownloaded columns into a list; the kind only selects which query
 * object was supplied.
 */
public final class FileDownloadedQueryTask implements Callable {
    public final int kind;
    public final FileDownloadedDaoImpl dao;
    public final a0_2 query;

    public FileDownloadedQueryTask(FileDownloadedDaoImpl fileDownloadedDaoImpl, a0_2 query, int kind) {
        this.kind = kind;
        this.dao = fileDownloadedDaoImpl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Every kind releases the query here, when the task is collected, and never after the
        // read, so each query stays held until then.
        switch (this.kind) {
            case 0:
                this.query.r();
                return;
            case 1:
                this.query.r();
                return;
            default:
                this.query.r();
                return;
        }
    }

    @Override
    public final Object call() {
        // All three kinds share one method, and the column mapping lives in each of its branches.
        switch (this.kind) {
            case 0:
                return queryFileDownloadedList();
            case 1:
                return queryFileDownloadedList();
            default:
                return queryFileDownloadedList();
        }
    }

    public final ArrayList queryFileDownloadedList() {
        switch (this.kind) {
            case 0: {
                Cursor cursor = com.bumptech.glide.d_2.p(this.dao.database, this.query);
                ArrayList list;
                try {
                    int idIndex = c1_2.g(cursor, "id");
                    int titleIndex = c1_2.g(cursor, "title");
                    int mimeTypeIndex = c1_2.g(cursor, "mimeType");
                    int qualityIndex = c1_2.g(cursor, "quality");
                    int sizeIndex = c1_2.g(cursor, "size");
                    int websiteIndex = c1_2.g(cursor, "website");
                    int filePathIndex = c1_2.g(cursor, "filePath");
                    int createdAtIndex = c1_2.g(cursor, "createdAt");
                    int isPrivateIndex = c1_2.g(cursor, "isPrivate");
                    int sourceTypeIndex = c1_2.g(cursor, "sourceType");
                    // The list is sized to the row count, and an empty result returns an empty
                    // list rather than null.
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isPrivate is read as non-zero and mirrors the 1 and 0 written by the
                        // update adapter; size and createdAt are read as longs, so a NULL there
                        // becomes 0.
                        list.add(new FileDownloaded(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex), cursor.getLong(sizeIndex), cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getInt(isPrivateIndex) != 0, cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex)));
                    }
                } finally {
                    // Only the cursor is closed here; the query object is released in finalize().
                    cursor.close();
                }
                return list;
            }
            case 1: {
                Cursor cursor = com.bumptech.glide.d_2.p(this.dao.database, this.query);
                ArrayList list;
                try {
                    int idIndex = c1_2.g(cursor, "id");
                    int titleIndex = c1_2.g(cursor, "title");
                    int mimeTypeIndex = c1_2.g(cursor, "mimeType");
                    int qualityIndex = c1_2.g(cursor, "quality");
                    int sizeIndex = c1_2.g(cursor, "size");
                    int websiteIndex = c1_2.g(cursor, "website");
                    int filePathIndex = c1_2.g(cursor, "filePath");
                    int createdAtIndex = c1_2.g(cursor, "createdAt");
                    int isPrivateIndex = c1_2.g(cursor, "isPrivate");
                    int sourceTypeIndex = c1_2.g(cursor, "sourceType");
                    list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(new FileDownloaded(cursor.isNull(idIndex) ? null : Integer.valueOf(cursor.getInt(idIndex)), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex), cursor.isNull(qualityIndex) ? null : cursor.getString(qualityIndex), cursor.getLong(sizeIndex), cursor.isNull(websiteIndex) ? null : cursor.getString(websiteIndex), cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex), cursor.getLong(createdAtIndex), cursor.getInt(isPrivateIndex) != 0, cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                Cursor cursor = com.bumptech.glide.d_2.p(this.dao.database, this.query);
                ArrayList list;
                try {
                    int idIndex = c1_2.g(cursor, "id");
                    int titleIndex = c1_2.g(cursor, "title");
                    int mimeTypeIndex = c1_2.g(cursor, "mimeType");
                    int qualityIndex = c1_2.g(cursor, "quality");
                    int sizeIndex = c1_2.g(cursor, "size");
                    int websiteIndex = c1_2.g(cursor, "website");
                    int filePathIndex = c1_2.g(cursor, "filePath");
                    int createdAtIndex = c1_2.g(cursor, "createdAt");
                    int isPrivateIndex = c1_2.g(cursor, "isPrivate");
                    int sourceTypeIndex = c1_2.g(cursor, "sourceType");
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
