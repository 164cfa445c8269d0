// Stand-in for DBFlow 4's DatabaseHolder: one DatabaseDefinition per database class. A database class
// here is a SQLiteOpenHelper with a (Context) constructor, in place of DBFlow's generated definitions.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    private final Context context;
    private final Map<Class<?>, f.h.a.a.a.b> databases = new HashMap<>();

    public DatabaseHolder(Context context) {
        this.context = context;
    }

    public synchronized f.h.a.a.a.b getDatabase(Class<?> databaseClass) {
        f.h.a.a.a.b database = databases.get(databaseClass);
        if (database == null && SQLiteOpenHelper.class.isAssignableFrom(databaseClass)) {
            try {
                database = new f.h.a.a.a.b((SQLiteOpenHelper) databaseClass.getConstructor(Context.class).newInstance(context));
            } catch (ReflectiveOperationException e) {
                return null;
            }
            databases.put(databaseClass, database);
        }
        return database;
    }
}
