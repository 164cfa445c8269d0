/*
 * Supplies Room's update-or-delete adapter with the SQL and the parameter binding for three entity
 * types, chosen by kind. Room's adapter builds its statement from createQuery() and calls bind()
 * once for each entity before executing it. The placeholder numbers in bind() must therefore line
 * up with the ? marks in the matching SQL.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.whatsapp.status.model.Status;

// kind 0 updates FileData, 1 updates FileDownloaded, any other value deletes a Status
public final class MultiEntityUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public final int kind;
    public final Object owner;

    public MultiEntityUpdateAdapter(Object owner, RoomDatabase database, int kind) {
        // The database goes to Room's base class, which compiles the statement from createQuery()
        // and reuses it.
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // Every column is rewritten, including id, and the row is matched by the id in the
                // last placeholder. OR ABORT makes a constraint violation abort this statement and
                // throw.
                return "UPDATE OR ABORT `FileData` SET `id` = ?,`title` = ?,`mimeType` = ?,`quality` = ?,`url` = ?,`thumbnail` = ?,`website` = ?,`createdAt` = ?,`percentage` = ?,`downloadedSize` = ?,`size` = ?,`status` = ?,`downloadSpeed` = ?,`downloadSpeedIncreased` = ?,`filePath` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `FileDownloaded` SET `id` = ?,`title` = ?,`mimeType` = ?,`quality` = ?,`size` = ?,`website` = ?,`filePath` = ?,`createdAt` = ?,`isPrivate` = ?,`sourceType` = ? WHERE `id` = ?";
            default:
                // Status rows are keyed by their uri text, and bind() fills only this single
                // placeholder.
                return "DELETE FROM `Status` WHERE `uri` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0:
                // Placeholders 1 to 15 follow the SET column order, and 16 is the WHERE id.
                FileData fileData = (FileData) entity;
                // A null id or text field binds SQL NULL, and the Integer id is widened to long
                // for bindLong.
                if (fileData.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, fileData.getId().intValue());
                }
                if (fileData.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fileData.getTitle());
                }
                if (fileData.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fileData.getMimeType());
                }
                if (fileData.getQuality() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fileData.getQuality());
                }
                if (fileData.getUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, fileData.getUrl());
                }
                if (fileData.getThumbnail() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, fileData.getThumbnail());
                }
                if (fileData.getWebsite() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, fileData.getWebsite());
                }
                // Primitive fields are bound directly with no null branch; int fields such as
                // percentage and status widen to long.
                statement.bindLong(8, fileData.getCreatedAt());
                statement.bindLong(9, fileData.getPercentage());
                statement.bindLong(10, fileData.getDownloadedSize());
                statement.bindLong(11, fileData.getSize());
                statement.bindLong(12, fileData.getStatus());
                statement.bindLong(13, fileData.getDownloadSpeed());
                statement.bindLong(14, fileData.getDownloadSpeedIncreased());
                if (fileData.getFilePath() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, fileData.getFilePath());
                }
                // With a null id the WHERE clause compares id = NULL, which SQL never treats as
                // true, so no row is updated.
                if (fileData.getId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, fileData.getId().intValue());
                }
                break;
            case 1:
                // Same pattern for FileDownloaded: ten SET values, then the id again at 11 for the
                // WHERE.
                FileDownloaded fileDownloaded = (FileDownloaded) entity;
                if (fileDownloaded.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, fileDownloaded.getId().intValue());
                }
                if (fileDownloaded.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, fileDownloaded.getTitle());
                }
                if (fileDownloaded.getMimeType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, fileDownloaded.getMimeType());
                }
                if (fileDownloaded.getQuality() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, fileDownloaded.getQuality());
                }
                statement.bindLong(5, fileDownloaded.getSize());
                if (fileDownloaded.getWebsite() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, fileDownloaded.getWebsite());
                }
                if (fileDownloaded.getFilePath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, fileDownloaded.getFilePath());
                }
                statement.bindLong(8, fileDownloaded.getCreatedAt());
                // The boolean is stored as 1 or 0, and the query task reads it back with != 0, so
                // true binds 1.
                statement.bindLong(9, fileDownloaded.isPrivate() ? 1L : 0L);
                if (fileDownloaded.getSourceType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, fileDownloaded.getSourceType());
                }
                if (fileDownloaded.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, fileDownloaded.getId().intValue());
                }
                break;
            default:
                Status status = (Status) entity;
                // A null uri binds NULL, and uri = NULL matches no row, so nothing is deleted.
                if (status.getUri() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, status.getUri());
                }
                break;
        }
    }
}
