/*
 * Binds a FileDownloaded object to a ten-column INSERT for Room's insertion adapter. The elements
 * value chosen at construction picks the conflict rule of the SQL returned by createQuery. Both
 * bind paths fill the same ten placeholders in the same order. Room calls createQuery once to
 * compile the statement, then calls bind for each object before executing it.
 */
package app.bookmark.db;

import com.example.downloader.models.FileDownloaded;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileDownloadedInsertAdapter extends EntityInsertionAdapter {
    // 0 aborts on conflict, any other value ignores the conflicting row
    public final int elements;

    public FileDownloadedInsertAdapter(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object object) {
        // Room calls this untyped bind. Both branches cast to FileDownloaded, so passing any other
        // type throws ClassCastException.
        switch (this.elements) {
            case 0: {
                this.bind(statement, (FileDownloaded)object);
                break;
            }
            default: {
                this.bind(statement, (FileDownloaded)object);
                break;
            }
        }
    }

    @Override
    public final String createQuery() {
        // Example: elements 1 falls to default and yields INSERT OR IGNORE, so a row whose key
        // already exists is skipped without error; elements 0 yields INSERT OR ABORT, which stops
        // the statement and raises a constraint exception.
        switch (this.elements) {
            default: {
                // The column list fixes the meaning of bind indexes 1 to 10, so adding or moving a
                // column means changing both SQL texts and both bind branches together.
                return "INSERT OR IGNORE INTO `FileDownloaded` (`id`,`title`,`mimeType`,`quality`,`size`,`website`,`filePath`,`createdAt`,`isPrivate`,`sourceType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: {
                return "INSERT OR ABORT INTO `FileDownloaded` (`id`,`title`,`mimeType`,`quality`,`size`,`website`,`filePath`,`createdAt`,`isPrivate`,`sourceType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }

    public final void bind(final SupportSQLiteStatement statement, final FileDownloaded fileDownloaded) {
        // Both branches bind identical values in the order id, title, mimeType, quality, size,
        // website, filePath, createdAt, isPrivate, sourceType, matching the column list in
        // createQuery.
        switch (this.elements) {
            default: {
                // Nullable fields go to bindNull, because unboxing a null id or binding a null
                // string would throw.
                if (fileDownloaded.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)fileDownloaded.getId());
                }
                if (fileDownloaded.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, fileDownloaded.getTitle());
                }
                if (fileDownloaded.getMimeType() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, fileDownloaded.getMimeType());
                }
                if (fileDownloaded.getQuality() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, fileDownloaded.getQuality());
                }
                // size is bound with no null check, as is createdAt below.
                statement.bindLong(5, fileDownloaded.getSize());
                if (fileDownloaded.getWebsite() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, fileDownloaded.getWebsite());
                }
                if (fileDownloaded.getFilePath() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, fileDownloaded.getFilePath());
                }
                statement.bindLong(8, fileDownloaded.getCreatedAt());
                // SQLite has no boolean type, so isPrivate is stored as 1 or 0; the DAO's queries
                // filter on exactly these two values.
                statement.bindLong(9, fileDownloaded.isPrivate() ? 1 : 0);
                if (fileDownloaded.getSourceType() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, fileDownloaded.getSourceType());
                }
                break;
            }
            // Repeats the default bindings; as the last case it needs no break.
            case 0: {
                if (fileDownloaded.getId() == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindLong(1, (long)fileDownloaded.getId());
                }
                if (fileDownloaded.getTitle() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, fileDownloaded.getTitle());
                }
                if (fileDownloaded.getMimeType() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, fileDownloaded.getMimeType());
                }
                if (fileDownloaded.getQuality() == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, fileDownloaded.getQuality());
                }
                statement.bindLong(5, fileDownloaded.getSize());
                if (fileDownloaded.getWebsite() == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, fileDownloaded.getWebsite());
                }
                if (fileDownloaded.getFilePath() == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, fileDownloaded.getFilePath());
                }
                statement.bindLong(8, fileDownloaded.getCreatedAt());
                statement.bindLong(9, fileDownloaded.isPrivate() ? 1 : 0);
                if (fileDownloaded.getSourceType() == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, fileDownloaded.getSourceType());
                }
            }
        }
    }
}
