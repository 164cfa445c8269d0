/*
 * Gives the app its FileData table operations on one Room database by handing each read or write
 * to a small Callable task that shares this DAO's database and adapters. Inserts and id deletes
 * block the calling thread, the update runs as a coroutine, and the full list and the row count
 * come back as Flows that re-run their query when FileData changes.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import adapters.InsertAdapter;
import androidx.room.RoomDatabase;
import adapters.SharedStatement;

import com.example.downloader.models.FileData;

public final class FileDataDao {
    public final RoomDatabase database;
    public final InsertAdapter insertAdapter;
    public final MultiEntityUpdateAdapter updateAdapter;
    public final SharedStatement deleteAdapter;

    public FileDataDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new InsertAdapter(this, database, 8);
        // Kind 0 makes this adapter build and bind the UPDATE for FileData rows, matched by id.
        this.updateAdapter = new MultiEntityUpdateAdapter(this, database, 0);
        this.deleteAdapter = new SharedStatement(this, database, 1);
    }

    public final Object updateFileData(FileData fileData, kotlin.coroutines.Continuation continuation) {
        // Write task kind 1 updates. The true flag asks Room to run it in a transaction, and the
        // returned Object follows the Kotlin suspend convention: either the result or the marker
        // that the call suspended.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new FileDataWriteTask(this, fileData, 1), continuation);
    }


    /** Stores a download; one with the id of a stored row replaces it. Returns the row id. */
    public final long insertFileData(FileData fileData) {
        // Kind 0 inserts inside its own transaction, and the boxed id it returns is unboxed here.
        return (Long) new FileDataWriteTask(this, fileData, 0).call();
    }

    public final void deleteFileDataById(int id) {
        // Kind 0 points the task at this DAO's delete statement, which gets the id as its only
        // argument.
        new IdDeleteTask(id, 0, this).call();
    }

    public final Flow<List<FileData>> getAllFiles() {
        // The table name array tells Room whose changes re-run the query. Kind 0 keeps its query
        // acquired for those re-runs.
        return CoroutinesRoom.createFlow(database, false, new String[] {"FileData"},
                new FileDataQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM FileData ORDER BY createdAt DESC", 0), 0));
    }

    /** The downloads not finished yet: a done file keeps its row with status 5 (completed). */
    public final List<FileData> getPendingFiles() {
        // Ascending createdAt, the reverse of the order getAllFiles uses.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FileData WHERE status != ? ORDER BY createdAt", 1);
        // Argument indexes start at 1, so this fills the single ? placeholder.
        query.bindLong(1, 5);
        // Kind 1 releases the query as soon as the list is built, because this one-shot read never
        // runs again.
        return (List<FileData>) new FileDataQueryTask(this, query, 1).call();
    }

    public final Flow<Integer> countFileData() {
        return CoroutinesRoom.createFlow(database, false, new String[] {"FileData"},
                new FileDataQueryTask(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM FileData", 0), 2));
    }
}
