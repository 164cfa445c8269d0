package app.bookmark.db;

import com.example.downloader.models.FileData;

import java.util.concurrent.Callable;

import m3.w_2;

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
                w_2 database = fileDataDao.database;
                // c() begins the transaction and o() marks it successful; k() ends it in finally,
                // so a thrown insert skips o() and nothing is kept.
                database.c();
                try {
                    long rowId = fileDataDao.insertAdapter.g(this.fileData);
                    database.o();
                    return Long.valueOf(rowId);
                } finally {
                    database.k();
                }
            default:
                FileDataDao fileDataDao2 = this.dao;
                w_2 database2 = fileDataDao2.database;
                database2.c();
                try {
                    fileDataDao2.updateAdapter.e(this.fileData);
                    database2.o();
                } finally {
                    database2.k();
                }
                // The update returns the shared unit value instead of an affected row count.
                return hd.d_2.a;
        }
    }
}
