/*
 * Supplies the SQL of one shared Room statement, which Room compiles once and reuses. The elements
 * value fixes which one: 0 deletes by id, 1 deletes by title, 2 renames a title with the new title
 * bound first and the old second, 3 clears the table, and any other value deletes the rows of one
 * sourceType whose isPrivate is 0.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;

public final class FileDownloadedQuery extends androidx.room.SharedSQLiteStatement {
    // Selects which SQL statement this instance represents
    public final int elements;

    public FileDownloadedQuery(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final String createQuery() {
        switch (this.elements) {
            case 0: {
                return "DELETE FROM filedownloaded WHERE id=?";
            }
            case 1: {
                return "DELETE FROM filedownloaded WHERE title=?";
            }
            case 2: {
                return "UPDATE filedownloaded SET title = ? WHERE title = ?";
            }
            case 3: {
                return "DELETE FROM filedownloaded";
            }
            default: {
                return "DELETE FROM filedownloaded WHERE isPrivate = 0 AND sourceType =?";
            }
        }
    }
}
