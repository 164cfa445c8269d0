/*
 * Deletes one row by integer id through a shared Room statement, on FileDataDao or
 * FileDownloadedDaoImpl depending on kind. The dao field is an untyped Object that is cast by
 * kind, so a kind that does not match the DAO's class throws ClassCastException at run time.
 * runDelete acquires the statement, binds the id, executes it inside a transaction and hands the
 * statement back in a finally block.
 */
package app.bookmark.db;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

// kind 0 deletes from FileDataDao, any other value from FileDownloadedDaoImpl
public final class IdDeleteTask implements Callable {
    public final int kind;
    public final int id;
    public final Object dao;

    public IdDeleteTask(int id, int kind, Object dao) {
        this.kind = kind;
        this.dao = dao;
        this.id = id;
    }

    public final Unit runDelete() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                androidx.room.SharedSQLiteStatement deleteStatement = ((FileDataDao) this.dao).deleteAdapter;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                // The id is the statement's only argument, at index 1, widened to long.
                statement.bindLong(1, this.id);
                RoomDatabase database = ((FileDataDao) this.dao).database;
                // The statement is acquired and bound before the transaction opens. The finally
                // block ends the transaction first and then returns the statement to its shared
                // holder for reuse, even if the delete throws.
                database.beginTransaction();
                try {
                    // The count of deleted rows is discarded, so an id with no matching row is not
                    // reported.
                    statement.executeUpdateDelete();
                    ((FileDataDao) this.dao).database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteStatement.release(statement);
                }
                return unit;
            }
            default: {
                // FileDownloadedDaoImpl keeps its id delete statement in a field named deleteById,
                // not deleteAdapter.
                androidx.room.SharedSQLiteStatement deleteStatement = ((FileDownloadedDaoImpl) this.dao).deleteById;
                SupportSQLiteStatement statement = deleteStatement.acquire();
                statement.bindLong(1, this.id);
                RoomDatabase database = ((FileDownloadedDaoImpl) this.dao).database;
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    ((FileDownloadedDaoImpl) this.dao).database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    deleteStatement.release(statement);
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                runDelete();
                return unit;
            default:
                runDelete();
                return unit;
        }
    }
}
