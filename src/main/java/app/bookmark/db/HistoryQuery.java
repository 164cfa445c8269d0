/*
 * Holds the SQL of a shared Room statement over history. Kind 0 deletes every row, and any other
 * kind sets logo and title on every row whose link matches, with placeholders filled in the order
 * logo, title, link.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;

public final class HistoryQuery extends androidx.room.SharedSQLiteStatement {
    // Selects which SQL statement this instance represents
    public final int elements;

    public HistoryQuery(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final String createQuery() {
        switch (this.elements) {
            default: {
                return "UPDATE history SET logo=?, title=? WHERE link=?";
            }
            case 0: {
                return "DELETE FROM history";
            }
        }
    }
}
