// Stand-in for DBFlow 4's DatabaseDefinition (R8 name f.h.a.a.a.b): wraps the database's open helper.
package f.h.a.a.a;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class b {
    private final SQLiteOpenHelper helper;

    public b(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Returns the raw SQLiteDatabase in this stub, unlike DBFlow, whose getWritableDatabase
     * returns its DatabaseWrapper.
     */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public void executeTransaction(ITransaction transaction) {
        SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            transaction.execute(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
