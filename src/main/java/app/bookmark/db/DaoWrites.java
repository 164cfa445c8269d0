/*
 * Two helpers that each wrap one write in a Room transaction. run binds positional arguments onto
 * a shared statement and returns the changed-row count. handle passes one entity to a delete or
 * update adapter.
 */
package app.bookmark.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Runs a DAO's shared statement or entity adapter in a transaction of its own. */
final class DaoWrites {
    private DaoWrites() {
    }

    /** Binds the arguments in order (null, text or number), runs the statement, returns the rows changed. */
    static int run(RoomDatabase database, SharedSQLiteStatement shared, Object... args) {
        // acquire hands out the shared compiled statement, so every argument has to be bound again
        // on each call.
        SupportSQLiteStatement statement = shared.acquire();
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                statement.bindNull(i + 1);
            } else if (args[i] instanceof Number) {
                // Any Number is bound as a long, so a fraction is cut off; for example, 2.7 binds
                // as 2.
                statement.bindLong(i + 1, ((Number) args[i]).longValue());
            } else {
                statement.bindString(i + 1, args[i].toString());
            }
        }
        database.beginTransaction();
        try {
            int changed = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return changed;
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls it back.
            // The statement is always returned to the shared pool, so the next acquire can reuse
            // it.
            database.endTransaction();
            shared.release(statement);
        }
    }

    static void handle(RoomDatabase database, EntityDeletionOrUpdateAdapter adapter, Object entity) {
        // runInTransaction commits when handle returns. If handle throws, it rolls back and
        // rethrows to the caller.
        database.runInTransaction(() -> {
            adapter.handle(entity);
        });
    }
}
