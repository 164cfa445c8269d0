/*
 * Runs one write of a History entry inside a database transaction and returns Unit. The elements
 * value picks the path: kind 0 hands the entry to the DAO's helper adapter, any other value hands
 * it to the DAO's mutationAdapter. The DAO builds one task per write and calls it at once.
 */
package app.bookmark.db;

import com.example.downloader.ui.history.models.History;

import kotlin.Unit;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class HistoryWriteTask implements Callable {
    // 0 inserts the entry, any other value deletes it
    public final int elements;
    public final HistoryDaoImpl dao;
    public final History history;

    public HistoryWriteTask(final HistoryDaoImpl dao, final History history, final int elements) {
        super();
        this.elements = elements;
        this.dao = dao;
        this.history = history;
    }

    @Override
    public final Object call() {
        // Both branches return Unit. execute already yields it, so the explicit Unit.INSTANCE of
        // case 0 gives the same value.
        switch (this.elements) {
            default: {
                return this.execute();
            }
            case 0: {
                this.execute();
                return Unit.INSTANCE;
            }
        }
    }

    public final Unit execute() {
        final Unit unit = Unit.INSTANCE;
        switch (this.elements) {
            case 0: {
                final RoomDatabase database = this.dao.database;
                // setTransactionSuccessful is reached only if the write did not throw.
                // endTransaction in finally then commits, or rolls the write back when the
                // transaction was never marked.
                database.beginTransaction();
                try {
                    this.dao.helper.insert(this.history);
                    database.setTransactionSuccessful();
                    return unit;
                }
                finally {
                    database.endTransaction();
                }
            }
            default: {
                final RoomDatabase database2 = this.dao.database;
                database2.beginTransaction();
                try {
                    this.dao.mutationAdapter.handle(this.history);
                    database2.setTransactionSuccessful();
                    return unit;
                }
                finally {
                    database2.endTransaction();
                }
            }
        }
    }
}
