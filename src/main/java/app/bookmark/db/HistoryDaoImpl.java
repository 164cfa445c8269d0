package app.bookmark.db;

import adapters.InsertAdapter;

import persistence.Database;

/**
 * Builds the History statement objects once for a database and shares them among tasks.
 */
public final class HistoryDaoImpl {
    public final Database database;
    public final InsertAdapter helper;
    public final HistoryMutationAdapter mutationAdapter;
    public final HistoryQuery clearQuery;
    public final HistoryQuery updateLogoQuery;

    public HistoryDaoImpl(final Database database) {
        this.database = database;
        this.helper = new InsertAdapter(this, database, 9);
        // Elements 0 makes this the delete-by-id adapter; the update adapter below is not kept.
        this.mutationAdapter = new HistoryMutationAdapter(database, 0);
        new HistoryMutationAdapter(database, 1);
        this.clearQuery = new HistoryQuery(database, 0);
        this.updateLogoQuery = new HistoryQuery(database, 1);
    }
}
