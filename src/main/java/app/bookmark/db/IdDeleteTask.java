package app.bookmark.db;

import java.util.concurrent.Callable;

import m3.w_2;

// kind 0 deletes from FileDataDao, any other value from FileDownloadedDaoImpl
public final class IdDeleteTask implements Callable {
    public final int kind;
    public final int id;
    public final Object dao;

    /**
     * dao is untyped and is cast according to kind, so kind 0 needs a FileDataDao and any other
     * value needs a FileDownloadedDaoImpl; a mismatch fails with a ClassCastException when the
     * task runs.
     */
    public IdDeleteTask(int id, int kind, Object dao) {
        this.kind = kind;
        this.dao = dao;
        this.id = id;
    }

    public final hd.d_2 runDelete() {
        hd.d_2 unit = hd.d_2.a;
        switch (this.kind) {
            case 0: {
                androidx.room.b_2 deleteStatement = ((FileDataDao) this.dao).deleteAdapter;
                r3.i_2 statement = deleteStatement.a();
                // The id binds to position 1, the single placeholder the delete statement is
                // expected to have.
                statement.J(1, this.id);
                w_2 database = ((FileDataDao) this.dao).database;
                database.c();
                try {
                    // A delete that matches no id changes no rows and still commits without error.
                    statement.s();
                    ((FileDataDao) this.dao).database.o();
                } finally {
                    database.k();
                    // The statement is handed back to its shared holder only after the transaction
                    // ends, even when the delete throws.
                    deleteStatement.c(statement);
                }
                return unit;
            }
            default: {
                androidx.room.b_2 deleteStatement = ((FileDownloadedDaoImpl) this.dao).deleteById;
                r3.i_2 statement = deleteStatement.a();
                statement.J(1, this.id);
                w_2 database = ((FileDownloadedDaoImpl) this.dao).database;
                database.c();
                try {
                    statement.s();
                    ((FileDownloadedDaoImpl) this.dao).database.o();
                } finally {
                    database.k();
                    deleteStatement.c(statement);
                }
                return unit;
            }
        }
    }

    @Override
    public final Object call() {
        hd.d_2 unit = hd.d_2.a;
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
