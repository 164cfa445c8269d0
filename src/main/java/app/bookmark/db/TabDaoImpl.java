package app.bookmark.db;

import adapters.InsertAdapter;
import adapters.SharedStatement;

import com.example.downloader.ui.tabs.Tab;

import persistence.Database;

import sqlite.SqlStatement;

/**
 * Holds the Tab statement objects for one database and runs the batch update.
 */
public final class TabDaoImpl {
    public final Database database;
    public final InsertAdapter helper;
    public final TabMutationAdapter tabDeleteAdapter;
    public final TabMutationAdapter tabUpdateAdapter;
    public final SharedStatement clearStatement;

    public TabDaoImpl(final Database database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 11);
        this.tabDeleteAdapter = new TabMutationAdapter(database, 0);
        this.tabUpdateAdapter = new TabMutationAdapter(database, 1);
        this.clearStatement = new SharedStatement(this, database, 2);
    }

    /**
     * Updates every given tab in one transaction, so either all updates stay or none do; an empty
     * array commits nothing.
     */
    public final void updateTabs(final Tab... tabs) {
        final Database database = this.database;
        // Writing is refused on the main thread, so this must run on a background thread.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final TabMutationAdapter tabUpdateAdapter = this.tabUpdateAdapter;
            // One statement is acquired and rebound for each tab, and it is handed back through c
            // in the finally block even when an update throws.
            final SqlStatement statement = tabUpdateAdapter.a();
            try {
                for (final Tab tab : tabs) {
                    tabUpdateAdapter.bindEntity(statement, tab);
                    statement.executeUpdateDelete();
                }
            }
            finally {
                tabUpdateAdapter.c(statement);
            }
            // Reached only when every update ran; otherwise endTransaction rolls the whole batch
            // back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
