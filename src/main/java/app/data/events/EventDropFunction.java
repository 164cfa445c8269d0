/*
 * Runs one of three database steps for an EventStore, chosen by kind. Kind 0 empties
 * log_event_dropped and writes the value from the store clock's a() into last_metrics_upload_ms.
 * Kind 1 walks a cursor and reports each row as dropped with MESSAGE_TOO_OLD. Any other kind does
 * the same with MAX_RETRIES_REACHED. The caller must pass an SQLiteDatabase for kind 0 and a
 * Cursor for any other kind.
 */
package app.data.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason;

public final class EventDropFunction implements DbFunction {
    public EventDropFunction(EventStore store,int kind) {
        this.kind = kind;
        this.store = store;
    }
    public final int kind;
    public final EventStore store;
    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                final SQLiteDatabase db = (SQLiteDatabase) o;
                final EventStore store = this.store;
                // getClass() throws NullPointerException here if no store was given, before any
                // row is deleted.
                store.getClass();
                db.compileStatement("DELETE FROM log_event_dropped").execute();
                final i8.b_2 clock = (i8.b_2) store.clock;
                long now = clock.a();
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + now).execute();
                break;
            }
            case 1: {
                final Cursor cursor = (Cursor) o;
                final EventStore store = this.store;
                store.getClass();
                // Each row gives logDropped the int from column 0 and the string from column 1.
                while (cursor.moveToNext()) {
                    final int int1 = cursor.getInt(0);
                    final String string = cursor.getString(1);
                    store.logDropped(int1, Reason.MESSAGE_TOO_OLD, string);
                }
                break;
            }
            default:
                final Cursor cursor2 = (Cursor) o;
                final EventStore s2 = this.store;
                s2.getClass();
                while (cursor2.moveToNext()) {
                    final int int2 = cursor2.getInt(0);
                    final String string2 = cursor2.getString(1);
                    s2.logDropped(int2,Reason.MAX_RETRIES_REACHED, string2);
                }
                break;
        }
        return null;
    }
}
