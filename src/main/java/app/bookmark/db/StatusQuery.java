/*
 * Holds the SQL of a shared Room statement over Status. Kind 0 deletes every row, kind 1 deletes
 * the rows with a given path, and any other value rewrites name, uri and path on the rows whose
 * name equals the last argument.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;

public final class StatusQuery extends androidx.room.SharedSQLiteStatement {
    // Selects which SQL statement this instance represents
    public final int elements;

    public StatusQuery(final RoomDatabase database, final int elements) {
        super(database);
        this.elements = elements;
    }

    @Override
    public final String createQuery() {
        switch (this.elements) {
            default: {
                return "UPDATE status SET name = ?, uri = ?, path = ? WHERE name = ?";
            }
            case 1: {
                return "DELETE FROM Status WHERE path=?";
            }
            case 0: {
                return "DELETE FROM Status";
            }
        }
    }
}
