/*
 * Runs one FileData write inside a Room transaction, where the kind chooses between the DAO's
 * insert adapter and its update adapter.
 */
package app.bookmark.db;

import kotlin.Unit;
import com.example.downloader.models.FileData;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

// kind 0 inserts the row and returns its id, any other value updates it
public final class FileDataWriteTask implements Callable {
    public final int kind;
    public final FileData fileData;
    public final FileDataDao dao;

    public FileDataWriteTask(FileDataDao fileDataDao, FileData fileData, int kind) {
        this.kind = kind;
        this.fileData = fileData;
        this.dao = fileDataDao;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                FileDataDao fileDataDao = this.dao;
                RoomDatabase database = fileDataDao.database;
                // endTransaction in the finally block commits only if setTransactionSuccessful was
                // reached, so an exception from the insert rolls it back.
                database.beginTransaction();
                try {
                    long rowId = fileDataDao.insertAdapter.insertAndReturnId(this.fileData);
                    database.setTransactionSuccessful();
                    // Boxed to fit the untyped call(); FileDataDao casts it back to long.
                    return Long.valueOf(rowId);
                } finally {
                    database.endTransaction();
                }
            default:
                FileDataDao fileDataDao2 = this.dao;
                RoomDatabase database2 = fileDataDao2.database;
                database2.beginTransaction();
                try {
                    fileDataDao2.updateAdapter.handle(this.fileData);
                    database2.setTransactionSuccessful();
                } finally {
                    database2.endTransaction();
                }
                // The update yields no value, and Unit is what Kotlin callers of the suspending
                // update receive.
                return Unit.INSTANCE;
        }
    }
}
