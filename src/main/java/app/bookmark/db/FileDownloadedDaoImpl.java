package app.bookmark.db;

import persistence.Database;

/**
 * Builds every FileDownloaded statement object once per database so callers reuse them.
 */
public final class FileDownloadedDaoImpl {
    public final Database database;
    public final FileDownloadedInsertAdapter insertAdapter;
    public final MultiEntityUpdateAdapter deleteAdapter;
    public final FileDownloadedQuery deleteById;
    public final FileDownloadedQuery deleteByTitle;
    public final FileDownloadedQuery updateTitle;
    public final FileDownloadedQuery deleteNonPrivateBySource;

    public FileDownloadedDaoImpl(final Database database) {
        this.database = database;
        // insertAdapter uses elements 0, so a conflicting row aborts the insert.
        this.insertAdapter = new FileDownloadedInsertAdapter(database, 0);
        // The ignore-on-conflict adapter and the clear-all query below are built but not kept in a
        // field.
        new FileDownloadedInsertAdapter(database, 1);
        this.deleteAdapter = new MultiEntityUpdateAdapter(this, database, 1);
        this.deleteById = new FileDownloadedQuery(database, 0);
        this.deleteByTitle = new FileDownloadedQuery(database, 1);
        this.updateTitle = new FileDownloadedQuery(database, 2);
        new FileDownloadedQuery(database, 3);
        this.deleteNonPrivateBySource = new FileDownloadedQuery(database, 4);
    }
}
