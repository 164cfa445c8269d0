/*
 * Reads and writes the FileDownloaded table of a Room database. Writes go through prepared
 * statements held in fields: an insert adapter, a row adapter and FileDownloadedQuery instances
 * whose kind number fixes their SQL. Reads either build a Flow that Room re-runs whenever
 * FileDownloaded changes, or run one query at once. The write tasks and getFilesByCategory are
 * started with call() on the calling thread rather than scheduled. The database given to the
 * constructor is shared by every statement and task built here.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import java.util.ArrayList;

import com.example.downloader.models.FileDownloaded;

import androidx.room.RoomDatabase;

public final class FileDownloadedDaoImpl {
    public final RoomDatabase database;
    /**
     * Built as kind 0, so inserts use INSERT OR ABORT and a row whose key already exists makes the
     * insert fail instead of being skipped.
     */
    public final FileDownloadedInsertAdapter insertAdapter;
    public final MultiEntityUpdateAdapter deleteAdapter;
    /**
     * Each statement field takes the SQL of the FileDownloadedQuery kind it is built with: 0
     * deletes by id, 1 by title, 2 renames a title and 4 deletes one category's rows with
     * isPrivate 0.
     */
    public final FileDownloadedQuery deleteById;
    public final FileDownloadedQuery deleteByTitle;
    public final FileDownloadedQuery updateTitle;
    public final FileDownloadedQuery deleteNonPrivateBySource;

    public FileDownloadedDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new FileDownloadedInsertAdapter(database, 0);
        new FileDownloadedInsertAdapter(database, 1);
        this.deleteAdapter = new MultiEntityUpdateAdapter(this, database, 1);
        this.deleteById = new FileDownloadedQuery(database, 0);
        this.deleteByTitle = new FileDownloadedQuery(database, 1);
        this.updateTitle = new FileDownloadedQuery(database, 2);
        new FileDownloadedQuery(database, 3);
        this.deleteNonPrivateBySource = new FileDownloadedQuery(database, 4);
    }


    public final void insertFileDownloaded(FileDownloaded file) {
        // call() runs the task synchronously on the calling thread; kind 1 is used here and kind 0
        // for updates.
        new FileDownloadedWriteTask(this, file, 1).call();
    }

    public final void updateFileDownloaded(FileDownloaded file) {
        new FileDownloadedWriteTask(this, file, 0).call();
    }

    public final void deleteDataById(int id) {
        new IdDeleteTask(id, 1, this).call();
    }

    public final void deleteByTitle(String title) {
        new DatabaseTaskCallable(this, 1, title).call();
    }

    public final void updateTitle(String newTitle, String oldTitle) {
        // The new title comes first because it fills the SET placeholder of kind 2's UPDATE and
        // the old title fills the WHERE placeholder, so every row that has the old title is
        // renamed.
        DaoWrites.run(database, updateTitle, newTitle, oldTitle);
    }

    /** Deletes the files of one category that are not in the vault. */
    public final void deleteAllByCategory(String sourceType) {
        DaoWrites.run(database, deleteNonPrivateBySource, sourceType);
    }

    /** One row for each category outside the vault: the newest file, with the category's file count as its size. */
    public final Flow<List<FileDownloaded>> getSourceGroups() {
        // Example: non-vault files in category a created at 10, 20 and 30 give one row carrying
        // the fields of the file created at 30 and size 3, because SQLite takes bare columns from
        // the row that holds MAX(createdAt); groups are then ordered latest first.
        return flow("SELECT id, title, mimeType, quality, COUNT(*) AS size, website, filePath, MAX(createdAt) AS createdAt, isPrivate, sourceType"
                + " FROM FileDownloaded WHERE isPrivate = 0 GROUP BY sourceType ORDER BY createdAt DESC", 0);
    }

    public final Flow<List<FileDownloaded>> getPrivateFiles() {
        return flow("SELECT * FROM FileDownloaded WHERE isPrivate = 1 ORDER BY createdAt DESC", 1);
    }

    public final Flow<List<FileDownloaded>> getNonPrivateVideos() {
        // LIKE 'video%' matches any mime type that starts with video, and SQLite's default LIKE
        // ignores ASCII case.
        return flow("SELECT * FROM FileDownloaded WHERE isPrivate = 0 AND mimeType LIKE 'video%' ORDER BY createdAt DESC", 2);
    }

    public final ArrayList<FileDownloaded> getFilesByCategory(String sourceType) {
        // The 1 reserves one argument slot, which bindString fills at index 1, since SQL
        // placeholders count from 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FileDownloaded WHERE isPrivate = 0 AND sourceType = ? ORDER BY createdAt DESC", 1);
        query.bindString(1, sourceType);
        // Runs the query now, on the calling thread, and returns the matching rows newest first.
        return new FileDownloadedQueryTask(this, query, 2).queryFileDownloadedList();
    }

    /**
     * Shared by the three Flow getters. The query is acquired with zero arguments, so sql must
     * have no placeholders. The table array makes Room run the task again and emit a fresh list
     * after each change to FileDownloaded, and false means the read is not wrapped in a
     * transaction.
     */
    private Flow<List<FileDownloaded>> flow(String sql, int kind) {
        return CoroutinesRoom.createFlow(database, false, new String[] {"FileDownloaded"},
                new FileDownloadedQueryTask(this, RoomSQLiteQuery.acquire(sql, 0), kind));
    }
}
