package app.bookmark.db;

import adapter.InsertionAdapter;

import persistence.Database;

/**
 * Holds the database together with the adapters and shared statements the bookmark callables use.
 */
public final class BookmarkDao {
    public final Database database;

    public final InsertionAdapter insertionAdapter;

    public final BookmarkMutationAdapter deleteAdapter;

    public final BookmarkMutationAdapter updateAdapter;

    public final BookmarkSharedStatement updateStatement;

    public BookmarkDao(final Database database) {
        this.database = database;
        // The argument 7 is passed through to the InsertionAdapter unchanged.
        this.insertionAdapter = new InsertionAdapter(this, database, 7);
        this.deleteAdapter = new BookmarkMutationAdapter(database, 0);
        this.updateAdapter = new BookmarkMutationAdapter(database, 1);
        // The delete-all statement is built but not kept.
        new BookmarkSharedStatement(database, 0);
        // Uses parameter order logoUrl, title, url, which BookmarkUpdateCallable binds in the same
        // order.
        this.updateStatement = new BookmarkSharedStatement(database, 1);
    }
}
