/*
 * Supplies Room with what it needs to open and manage this database: an open helper wired to an
 * OpenDelegate, an invalidation tracker over seven tables, empty auto-migration and converter
 * data, and lazily built DAO instances. Room calls createOpenHelper and createInvalidationTracker
 * while building the database, and the delegate calls onOpened once the file is open. Each DAO
 * getter creates its object at most once per database instance and reuses it afterwards.
 * clearAllTables empties all seven tables in one transaction and then compacts the file.
 */
package com.example.downloader.db;

import android.content.Context;

import app.bookmark.db.BookmarkDao;
import app.bookmark.db.FileDataDao;
import app.bookmark.db.FileDownloadedDaoImpl;
import app.bookmark.db.HistoryDaoImpl;
import app.bookmark.db.StatusDaoImpl;
import app.bookmark.db.TabDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import schema.OpenDelegate;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    public static final int DEFAULT_VALUE;
    public volatile BookmarkDao fileDataDao;
    public volatile StatusDaoImpl downloadDao;
    public volatile FileDownloadedDaoImpl bookmarkDao;
    public volatile HistoryDaoImpl historyDao;
    public volatile FileDataDao tabDao;
    public volatile TabDaoImpl speedDialDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // On open, Room compares the first hash with the identity hash stored in the database to
        // detect a schema that differs from this code; the second is a legacy hash it also
        // accepts.
        RoomOpenHelper openCallback = new RoomOpenHelper(config, new OpenDelegate(this, 5, 1), "f3b50beaf68ae1fa5dace34d45d3dee8", "719de2f35428d4b07562b7496a58f470");
        Context context = config.context;
        // The two false arguments keep the file in the normal database directory and do not allow
        // data loss during corruption recovery.
        SupportSQLiteOpenHelper.Configuration sqlConfig = new SupportSQLiteOpenHelper.Configuration(context, config.name, openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(sqlConfig);
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        // Both maps are empty because no tables are shadowed and no views are tracked; the seven
        // names must match the tables queries use, or change notifications do not reach observers.
        return new InvalidationTracker(this, hashMap, hashMap2, "SpeedDial", "Tab", "FileData", "FileDownloaded", "History", "Bookmark", "Status");
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map getRequiredTypeConverters() {
        // Every DAO class maps to an empty list, meaning none of them requires a type converter.
        HashMap map = new HashMap();
        map.put(TabDaoImpl.class, Collections.emptyList());
        map.put(FileDataDao.class, Collections.emptyList());
        map.put(FileDownloadedDaoImpl.class, Collections.emptyList());
        map.put(HistoryDaoImpl.class, Collections.emptyList());
        map.put(BookmarkDao.class, Collections.emptyList());
        map.put(StatusDaoImpl.class, Collections.emptyList());
        return map;
    }

    /** Called by the open delegate once the file is open: hands it to Room and its tracker. */
    public void onOpened(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }

    @Override
    public void clearAllTables() {
        // Room throws if this runs on the main thread, since the deletes block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All deletes share one transaction, so if any fails nothing is marked successful and
            // endTransaction rolls every table back.
            for (String table : new String[] {"SpeedDial", "Tab", "FileData", "FileDownloaded", "History", "Bookmark", "Status"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, so they happen after both success and
            // rollback; VACUUM is skipped while a transaction is still open because SQLite refuses
            // it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FileDownloadedDaoImpl bookmarkDao() {
        FileDownloadedDaoImpl obj;
        // Double-checked locking: the volatile read avoids locking once the DAO exists, and the
        // second null check under the lock stops two threads from both creating one; the other
        // five getters follow the same pattern.
        if (this.bookmarkDao != null) {
            return this.bookmarkDao;
        }
        synchronized (this) {
            try {
                if (this.bookmarkDao == null) {
                    this.bookmarkDao = new FileDownloadedDaoImpl(this);
                }
                obj = this.bookmarkDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }

    @Override
    public FileDataDao tabDao() {
        FileDataDao obj;
        if (this.tabDao != null) {
            return this.tabDao;
        }
        synchronized (this) {
            try {
                if (this.tabDao == null) {
                    this.tabDao = new FileDataDao(this);
                }
                obj = this.tabDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }

    @Override
    public HistoryDaoImpl historyDao() {
        HistoryDaoImpl obj;
        if (this.historyDao != null) {
            return this.historyDao;
        }
        synchronized (this) {
            try {
                if (this.historyDao == null) {
                    this.historyDao = new HistoryDaoImpl(this);
                }
                obj = this.historyDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }

    @Override
    public StatusDaoImpl downloadDao() {
        StatusDaoImpl obj;
        if (this.downloadDao != null) {
            return this.downloadDao;
        }
        synchronized (this) {
            try {
                if (this.downloadDao == null) {
                    this.downloadDao = new StatusDaoImpl(this);
                }
                obj = this.downloadDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }

    @Override
    public BookmarkDao fileDataDao() {
        BookmarkDao obj;
        if (this.fileDataDao != null) {
            return this.fileDataDao;
        }
        synchronized (this) {
            try {
                if (this.fileDataDao == null) {
                    this.fileDataDao = new BookmarkDao(this);
                }
                obj = this.fileDataDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }

    @Override
    public TabDaoImpl speedDialDao() {
        TabDaoImpl obj;
        if (this.speedDialDao != null) {
            return this.speedDialDao;
        }
        synchronized (this) {
            try {
                if (this.speedDialDao == null) {
                    this.speedDialDao = new TabDaoImpl(this);
                }
                obj = this.speedDialDao;
            } catch (Throwable th) {
                throw th;
            }
        }
        return obj;
    }
}
