/*
 * Reads and writes History rows. Inserts and deletes run through HistoryWriteTask, which wraps the
 * adapters held here in a transaction. Clearing goes through a shared DELETE statement. Reading
 * returns a Flow that Room re-runs after each change to the History table, highest id first.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import com.example.downloader.ui.history.models.History;

import adapters.InsertAdapter;

import androidx.room.RoomDatabase;

public final class HistoryDaoImpl {
    public final RoomDatabase database;
    public final InsertAdapter helper;
    /**
     * Built as kind 0, so handle() deletes the row whose id matches the entry's id.
     */
    public final HistoryMutationAdapter mutationAdapter;
    public final HistoryQuery clearQuery;
    public final HistoryQuery updateLogoQuery;

    public HistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 9);
        this.mutationAdapter = new HistoryMutationAdapter(database, 0);
        new HistoryMutationAdapter(database, 1);
        this.clearQuery = new HistoryQuery(database, 0);
        this.updateLogoQuery = new HistoryQuery(database, 1);
    }


    public final void insertHistory(History history) {
        // Runs at once on the calling thread: kind 0 inserts through helper, and the delete below
        // uses kind 1 to reach mutationAdapter.
        new HistoryWriteTask(this, history, 0).call();
    }

    public final void deleteHistory(History history) {
        new HistoryWriteTask(this, history, 1).call();
    }

    public final void deleteAll() {
        DaoWrites.run(database, clearQuery);
    }

    /** Sets the logo and title of the entries of one link. */
    public final void updateHistory(String logo, String title, String link) {
        new BookmarkUpdateCallable(1, this, logo, title, link).call();
    }

    public final Flow<List<History>> getAllHistory() {
        // Room runs this callable again and emits a new list after each change to History.
        return CoroutinesRoom.createFlow(database, false, new String[] {"History"},
                new DatabaseTaskCallable(this, 2, RoomSQLiteQuery.acquire("SELECT * FROM History ORDER BY id DESC", 0)));
    }
}
