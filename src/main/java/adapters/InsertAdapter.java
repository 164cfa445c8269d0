/*
 * Gives Room the SQL text and the parameter binding for inserting an entity into one of five
 * tables. createQuery and bind switch on the same kind, so the nth placeholder always receives the
 * nth listed column. EntityInsertionAdapter reuses the compiled statement and calls bind once for
 * each entity it inserts, so one instance serves one table.
 */
package adapters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.ui.history.models.History;
import com.example.downloader.ui.tabs.Tab;
import com.example.downloader.ui.whatsapp.status.model.Status;

/**
 * The insert statement of one table, chosen by kind: 7 Bookmark, 8 FileData, 9 History, 10 Status,
 * 11 Tab. FileData and Status rows are written back by their users, so they replace the row with
 * the same key.
 */
public final class InsertAdapter extends EntityInsertionAdapter {
    public final Object owner;
    /**
     * This is fixed at construction. Any value outside 7 to 10 selects the Tab statement, and bind
     * then casts the entity to Tab, throwing ClassCastException for other types.
     */
    public final int kind;

    public InsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // OR ABORT fails the insert when the key already exists. OR REPLACE deletes the existing
        // row with that key first, so inserting an updated FileData or Status overwrites it.
        switch (kind) {
            case 7:
                return "INSERT OR ABORT INTO `Bookmark` (`id`,`title`,`url`,`logoUrl`) VALUES (?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `FileData` (`id`,`title`,`mimeType`,`quality`,`url`,`thumbnail`,`website`,`createdAt`,`percentage`,`downloadedSize`,`size`,`status`,`downloadSpeed`,`downloadSpeedIncreased`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR ABORT INTO `History` (`id`,`title`,`link`,`logo`) VALUES (?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `Status` (`uri`,`name`,`path`,`isVideo`,`isDownloaded`,`date`) VALUES (?,?,?,?,?,?)";
            default:
                return "INSERT OR ABORT INTO `Tab` (`id`,`pageUrl`,`pageLogoUrl`,`isSelected`,`thumbnailPath`,`isIncognito`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholder indexes are 1-based and follow the column order in createQuery exactly. A
        // column added to one switch must be added at the same position in the other.
        switch (kind) {
            case 7: {
                Bookmark bookmark = (Bookmark) entity;
                bindId(statement, 1, bookmark.getId());
                statement.bindString(2, bookmark.getTitle());
                statement.bindString(3, bookmark.getUrl());
                statement.bindString(4, bookmark.getLogoUrl());
                break;
            }
            case 8: {
                FileData file = (FileData) entity;
                bindId(statement, 1, file.getId());
                statement.bindString(2, file.getTitle());
                statement.bindString(3, file.getMimeType());
                statement.bindString(4, file.getQuality());
                statement.bindString(5, file.getUrl());
                statement.bindString(6, file.getThumbnail());
                statement.bindString(7, file.getWebsite());
                statement.bindLong(8, file.getCreatedAt());
                statement.bindLong(9, file.getPercentage());
                statement.bindLong(10, file.getDownloadedSize());
                statement.bindLong(11, file.getSize());
                statement.bindLong(12, file.getStatus());
                statement.bindLong(13, file.getDownloadSpeed());
                statement.bindLong(14, file.getDownloadSpeedIncreased());
                statement.bindString(15, file.getFilePath());
                break;
            }
            case 9: {
                History history = (History) entity;
                bindId(statement, 1, history.getId());
                statement.bindString(2, history.getTitle());
                statement.bindString(3, history.getLink());
                statement.bindString(4, history.getLogo());
                break;
            }
            case 10: {
                Status status = (Status) entity;
                // Status binds no numeric id. Its first column is the uri string.
                statement.bindString(1, status.getUri());
                statement.bindString(2, status.getName());
                statement.bindString(3, status.getPath());
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false. The Tab flags below follow the same rule.
                statement.bindLong(4, status.isVideo() ? 1 : 0);
                statement.bindLong(5, status.isDownloaded() ? 1 : 0);
                statement.bindLong(6, status.getDate());
                break;
            }
            default: {
                Tab tab = (Tab) entity;
                bindId(statement, 1, tab.getId());
                statement.bindString(2, tab.getPageUrl());
                statement.bindString(3, tab.getPageLogoUrl());
                statement.bindLong(4, tab.isSelected() ? 1 : 0);
                statement.bindString(5, tab.getThumbnailPath());
                statement.bindLong(6, tab.isIncognito() ? 1 : 0);
                break;
            }
        }
    }

    /**
     * A nullable Integer id is bound as SQL NULL instead of being unboxed, because unboxing null
     * would throw NullPointerException. For example, an id of 5 binds 5 and a null id binds NULL.
     */
    private static void bindId(SupportSQLiteStatement statement, int index, Integer id) {
        if (id == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, id);
        }
    }
}
