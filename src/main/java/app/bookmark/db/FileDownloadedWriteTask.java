/*
 * Runs one FileDownloaded write inside a Room transaction on FileDownloadedDaoImpl's database.
 * Kind 0 passes the object to the DAO's delete adapter, and any other kind passes it to its insert
 * adapter. call() hands off to executeEntityWrite() and returns Unit whatever the kind.
 */
package app.bookmark.db;

import kotlin.Unit;
import com.example.downloader.models.FileDownloaded;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

// kind 0 deletes the row, any other value inserts it
public final class FileDownloadedWriteTask implements Callable {
    public final int kind;
    public final FileDownloaded fileDownloaded;
    public final FileDownloadedDaoImpl dao;

    public FileDownloadedWriteTask(FileDownloadedDaoImpl fileDownloadedDaoImpl, FileDownloaded fileDownloaded, int kind) {
        this.kind = kind;
        this.fileDownloaded = fileDownloaded;
        this.dao = fileDownloadedDaoImpl;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                executeEntityWrite();
                return unit;
            default:
                executeEntityWrite();
                return unit;
        }
    }

    public final Unit executeEntityWrite() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                FileDownloadedDaoImpl fileDownloadedDaoImpl = this.dao;
                RoomDatabase database = fileDownloadedDaoImpl.database;
                // The adapter call sits inside the transaction, so the write commits only when
                // setTransactionSuccessful runs. If the adapter throws, endTransaction in the
                // finally block rolls the write back.
                database.beginTransaction();
                try {
                    fileDownloadedDaoImpl.deleteAdapter.handle(this.fileDownloaded);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            default:
                FileDownloadedDaoImpl fileDownloadedDaoImpl2 = this.dao;
                RoomDatabase database2 = fileDownloadedDaoImpl2.database;
                database2.beginTransaction();
                try {
                    // The adapter binds and runs its own statement; this method adds only the
                    // transaction around it.
                    fileDownloadedDaoImpl2.insertAdapter.insert(this.fileDownloaded);
                    database2.setTransactionSuccessful();
                } finally {
                    database2.endTransaction();
                }
                return unit;
        }
    }
}
