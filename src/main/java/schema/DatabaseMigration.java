/*
 * Room migration whose from and to versions are derived from a single kind number.
 */
package schema;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The schema steps of AppDatabase, one class for the four of them: kind 7 moves version 1 to 2,
 * 8 moves 2 to 3, 9 moves 3 to 4 and 10 moves 4 to 5. Each step creates the tables of the current
 * schema that the older file lacks, so rows already stored are kept.
 */
public final class DatabaseMigration extends Migration {
    public DatabaseMigration(int kind) {
        // The versions are kind minus 6 and kind minus 5; for example, kind 9 gives the step from
        // version 3 to 4.
        super(kind - 6, kind - 5);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Every step runs the full list of OpenDelegate's statements, not only those added in that
        // version.
        for (String sql : OpenDelegate.createStatements()) {
            db.execSQL(sql);
        }
    }
}
