package app.bookmark.db;

import com.example.downloader.models.FileDownloaded;

import java.util.concurrent.Callable;

import m3.w_2;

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
        hd.d_2 unit = hd.d_2.a;
        // Both branches do the same thing, because executeEntityWrite() makes the kind choice
        // itself.
        switch (this.kind) {
            case 0:
                executeEntityWrite();
                return unit;
            default:
                executeEntityWrite();
                return unit;
        }
    }

    public final hd.d_2 executeEntityWrite() {
        hd.d_2 unit = hd.d_2.a;
        switch (this.kind) {
            case 0:
                FileDownloadedDaoImpl fileDownloadedDaoImpl = this.dao;
                w_2 database = fileDownloadedDaoImpl.database;
                // Each write runs in its own transaction; if the delete or insert throws, o() is
                // skipped and k() rolls the change back.
                database.c();
                try {
                    fileDownloadedDaoImpl.deleteAdapter.e(this.fileDownloaded);
                    database.o();
                } finally {
                    database.k();
                }
                return unit;
            default:
                FileDownloadedDaoImpl fileDownloadedDaoImpl2 = this.dao;
                w_2 database2 = fileDownloadedDaoImpl2.database;
                database2.c();
                try {
                    // Insert results are not returned, so callers learn nothing of the new row id.
                    fileDownloadedDaoImpl2.insertAdapter.f(this.fileDownloaded);
                    database2.o();
                } finally {
                    database2.k();
                }
                return unit;
        }
    }
}
