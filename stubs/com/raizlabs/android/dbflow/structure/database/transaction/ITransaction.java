// Stand-in for DBFlow 4's ITransaction; the database is handed over as a plain SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;

public interface ITransaction {
    void execute(SQLiteDatabase database);
}
