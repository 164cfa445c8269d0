package app.bookmark.db;

import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.whatsapp.status.model.Status;

// kind 0 updates FileData, 1 updates FileDownloaded, any other value deletes a Status
public final class MultiEntityUpdateAdapter extends m3.e_2 {
    /**
     * Selects both the SQL in b() and the binding in d(); the positions bound in d() for each kind
     * must match the placeholders in that kind's SQL.
     */
    public final int kind;
    public final Object owner;

    public MultiEntityUpdateAdapter(Object owner, m3.w_2 database, int kind) {
        this.kind = kind;
        this.owner = owner;
        // The 0 is passed through to the parent type unchanged; its meaning is not stated here.
        super(database, 0);
    }

    @Override
    public final String b() {
        switch (this.kind) {
            case 0:
                // The id appears twice, as the new value in position 1 and as the WHERE key in
                // position 16, so an entity without an id binds NULL in the WHERE and matches no
                // row.
                return "UPDATE OR ABORT `FileData` SET `id` = ?,`title` = ?,`mimeType` = ?,`quality` = ?,`url` = ?,`thumbnail` = ?,`website` = ?,`createdAt` = ?,`percentage` = ?,`downloadedSize` = ?,`size` = ?,`status` = ?,`downloadSpeed` = ?,`downloadSpeedIncreased` = ?,`filePath` = ? WHERE `id` = ?";
            case 1:
                // The WHERE id is position 11, after the ten SET columns; a column added to SET
                // shifts that key and must also be bound in d().
                return "UPDATE OR ABORT `FileDownloaded` SET `id` = ?,`title` = ?,`mimeType` = ?,`quality` = ?,`size` = ?,`website` = ?,`filePath` = ?,`createdAt` = ?,`isPrivate` = ?,`sourceType` = ? WHERE `id` = ?";
            default:
                return "DELETE FROM `Status` WHERE `uri` = ?";
        }
    }

    @Override
    public final void d(r3.i_2 statement, Object entity) {
        switch (this.kind) {
            case 0:
                FileData fileData = (FileData) entity;
                if (fileData.getId() == null) {
                    statement.v(1);
                } else {
                    statement.J(1, fileData.getId().intValue());
                }
                if (fileData.getTitle() == null) {
                    statement.v(2);
                } else {
                    statement.o(2, fileData.getTitle());
                }
                if (fileData.getMimeType() == null) {
                    statement.v(3);
                } else {
                    statement.o(3, fileData.getMimeType());
                }
                if (fileData.getQuality() == null) {
                    statement.v(4);
                } else {
                    statement.o(4, fileData.getQuality());
                }
                if (fileData.getUrl() == null) {
                    statement.v(5);
                } else {
                    statement.o(5, fileData.getUrl());
                }
                if (fileData.getThumbnail() == null) {
                    statement.v(6);
                } else {
                    statement.o(6, fileData.getThumbnail());
                }
                if (fileData.getWebsite() == null) {
                    statement.v(7);
                } else {
                    statement.o(7, fileData.getWebsite());
                }
                // Positions 8 to 14 come from primitive getters and are always bound as numbers,
                // never NULL.
                statement.J(8, fileData.getCreatedAt());
                statement.J(9, fileData.getPercentage());
                statement.J(10, fileData.getDownloadedSize());
                statement.J(11, fileData.getSize());
                statement.J(12, fileData.getStatus());
                statement.J(13, fileData.getDownloadSpeed());
                statement.J(14, fileData.getDownloadSpeedIncreased());
                if (fileData.getFilePath() == null) {
                    statement.v(15);
                } else {
                    statement.o(15, fileData.getFilePath());
                }
                // Rebinds the id for the WHERE clause, using the same null rule as position 1.
                if (fileData.getId() == null) {
                    statement.v(16);
                } else {
                    statement.J(16, fileData.getId().intValue());
                }
                break;
            case 1:
                FileDownloaded fileDownloaded = (FileDownloaded) entity;
                if (fileDownloaded.getId() == null) {
                    statement.v(1);
                } else {
                    statement.J(1, fileDownloaded.getId().intValue());
                }
                if (fileDownloaded.getTitle() == null) {
                    statement.v(2);
                } else {
                    statement.o(2, fileDownloaded.getTitle());
                }
                if (fileDownloaded.getMimeType() == null) {
                    statement.v(3);
                } else {
                    statement.o(3, fileDownloaded.getMimeType());
                }
                if (fileDownloaded.getQuality() == null) {
                    statement.v(4);
                } else {
                    statement.o(4, fileDownloaded.getQuality());
                }
                statement.J(5, fileDownloaded.getSize());
                if (fileDownloaded.getWebsite() == null) {
                    statement.v(6);
                } else {
                    statement.o(6, fileDownloaded.getWebsite());
                }
                if (fileDownloaded.getFilePath() == null) {
                    statement.v(7);
                } else {
                    statement.o(7, fileDownloaded.getFilePath());
                }
                statement.J(8, fileDownloaded.getCreatedAt());
                // The boolean is stored as 1 or 0, and FileDownloadedQueryTask reads it back as a
                // non-zero check.
                statement.J(9, fileDownloaded.isPrivate() ? 1L : 0L);
                if (fileDownloaded.getSourceType() == null) {
                    statement.v(10);
                } else {
                    statement.o(10, fileDownloaded.getSourceType());
                }
                if (fileDownloaded.getId() == null) {
                    statement.v(11);
                } else {
                    statement.J(11, fileDownloaded.getId().intValue());
                }
                break;
            default:
                Status status = (Status) entity;
                // A Status with a null uri binds NULL, and since NULL = NULL is never true in SQL,
                // the delete removes no rows.
                if (status.getUri() == null) {
                    statement.v(1);
                } else {
                    statement.o(1, status.getUri());
                }
                break;
        }
    }
}
