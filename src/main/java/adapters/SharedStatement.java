/*
 * Gives Room the SQL for a write statement that is compiled once and reused. SharedSQLiteStatement
 * hands the same statement to each caller between acquire and release.
 */
package adapters;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A fixed statement of a DAO, chosen by kind: 1 deletes one FileData row by id, 2 clears the Tab
 * table.
 */
public final class SharedStatement extends SharedSQLiteStatement {
    public final Object owner;
    public final int kind;

    public SharedStatement(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kind 1 expects one id bound at index 1. The default statement takes no arguments.
        switch (kind) {
            case 1:
                return "DELETE FROM FileData WHERE id=?";
            default:
                return "DELETE FROM Tab";
        }
    }
}
