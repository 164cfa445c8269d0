/*
 * Declares the Room database's six DAO accessors, which AppDatabase_Impl implements as lazily
 * created per-database instances, and four DatabaseMigration objects built from the numbers 7 to
 * 10.
 */
package com.example.downloader.db;

import app.bookmark.db.BookmarkDao;
import app.bookmark.db.FileDataDao;
import app.bookmark.db.FileDownloadedDaoImpl;
import app.bookmark.db.HistoryDaoImpl;
import app.bookmark.db.StatusDaoImpl;
import app.bookmark.db.TabDaoImpl;

import androidx.room.RoomDatabase;

import schema.DatabaseMigration;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * fileDataDao returns BookmarkDao and bookmarkDao returns FileDownloadedDaoImpl; callers pick
     * a DAO by its return type, not by the method name.
     */
    public abstract BookmarkDao fileDataDao();

    public abstract HistoryDaoImpl historyDao();

    public abstract StatusDaoImpl downloadDao();

    public abstract TabDaoImpl speedDialDao();

    public abstract FileDataDao tabDao();

    public abstract FileDownloadedDaoImpl bookmarkDao();

    public static final DatabaseMigration migration7 = new DatabaseMigration(7);
    public static final DatabaseMigration migration8 = new DatabaseMigration(8);
    public static final DatabaseMigration migration9 = new DatabaseMigration(9);
    public static final DatabaseMigration migration10 = new DatabaseMigration(10);
}
