/*
 * Reads and writes Tab rows. Single-row writes go to the adapters built in the constructor, and
 * updateTabs batches many updates into one transaction. Reads use TabQueryTask, whose kind picks a
 * count, one tab or all tabs. getAllTabs returns a Flow that Room re-runs after each change to
 * Tab; the other reads run at once on the calling thread.
 */
package app.bookmark.db;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import java.util.ArrayList;

import adapters.InsertAdapter;
import adapters.SharedStatement;

import com.example.downloader.ui.tabs.Tab;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TabDaoImpl {
    public final RoomDatabase database;
    public final InsertAdapter helper;
    /**
     * Kind 0 deletes by id; the update adapter below is kind 1 and rewrites the whole row matched
     * by id.
     */
    public final TabMutationAdapter tabDeleteAdapter;
    public final TabMutationAdapter tabUpdateAdapter;
    public final SharedStatement clearStatement;

    public TabDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 11);
        this.tabDeleteAdapter = new TabMutationAdapter(database, 0);
        this.tabUpdateAdapter = new TabMutationAdapter(database, 1);
        this.clearStatement = new SharedStatement(this, database, 2);
    }

    public final void updateTabs(final Tab... tabs) {
        final RoomDatabase database = this.database;
        // Throws on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final TabMutationAdapter tabUpdateAdapter = this.tabUpdateAdapter;
            // One compiled statement serves every tab: it is bound, executed, then bound again for
            // the next, so a batch of n tabs compiles only once.
            final SupportSQLiteStatement statement = tabUpdateAdapter.acquire();
            try {
                for (final Tab tab : tabs) {
                    tabUpdateAdapter.bind(statement, tab);
                    statement.executeUpdateDelete();
                }
            }
            finally {
                tabUpdateAdapter.release(statement);
            }
            // Marked only after every update ran, so a failure midway rolls back the earlier
            // updates of the batch; an empty array commits an empty transaction.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }


    public final long insertTab(final Tab tab) {
        return (Long) new DatabaseTaskCallable(this, 5, tab).call();
    }

    public final void updateTab(final Tab tab) {
        DaoWrites.handle(database, tabUpdateAdapter, tab);
    }

    public final void deleteTab(final Tab tab) {
        DaoWrites.handle(database, tabDeleteAdapter, tab);
    }

    public final void deleteAllTabs() {
        DaoWrites.run(database, clearStatement);
    }

    public final Flow<List<Tab>> getAllTabs() {
        return CoroutinesRoom.createFlow(database, false, new String[] {"Tab"},
                new TabQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM Tab ORDER BY id", 0), 2));
    }

    public final ArrayList<Tab> getTabs() {
        // Kind 3 lists all tabs in id order on the calling thread.
        return new TabQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM Tab ORDER BY id", 0), 3).queryAllTabs();
    }

    public final int getTabCount() {
        // Kind 0 yields the row count boxed as Integer, which is unboxed here.
        return (Integer) new TabQueryTask(this, RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Tab", 0), 0).call();
    }

    public final Tab getSelectedTab() {
        // Kind 1 reads the first row only; with no selected tab the result is null.
        return new TabQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM Tab WHERE isSelected = 1 LIMIT 1", 0), 1).queryTab();
    }

    /** The tab opened first, the one that makes room when too many are open. */
    public final Tab getEarliestTab() {
        // Kind 4 falls to the default branches of TabQueryTask and reads one tab; an empty table
        // gives null.
        return new TabQueryTask(this, RoomSQLiteQuery.acquire("SELECT * FROM Tab ORDER BY id LIMIT 1", 0), 4).queryTab();
    }
}
