/*
 * SQLiteOpenHelper that names its file AppDatabase.db and creates four tables the first time the
 * database is opened; ContactDatabase reaches it through FlowManager.
 */
package com.evdevio.location.mobile.call.locator.callerid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The caller-ID database: countries, cities and carriers from the data API, and the user's contacts. */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String NAME = "AppDatabase";
    public static final int VERSION = 1;

    public AppDatabase(Context context) {
        super(context, NAME + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Country ids come from the data rather than autoincrement, so rows keep the ids that city
        // and mno rows hold in country_id.
        db.execSQL("CREATE TABLE country (id INTEGER PRIMARY KEY, alpha2_code TEXT, dial_code TEXT, name TEXT, lat_long TEXT, flag_url TEXT)");
        db.execSQL("CREATE TABLE city (id INTEGER PRIMARY KEY AUTOINCREMENT, country_id INTEGER, dial_code TEXT, name TEXT, lat_long TEXT)");
        db.execSQL("CREATE TABLE mno (id INTEGER PRIMARY KEY AUTOINCREMENT, country_id INTEGER, prefix TEXT, name TEXT)");
        // The UNIQUE number column backs saveContact, which updates by number before inserting, so
        // each number has at most one row.
        db.execSQL("CREATE TABLE contact (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT UNIQUE, blocked INTEGER, carrier TEXT, country TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
