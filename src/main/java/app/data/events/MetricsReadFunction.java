/*
 * Reads last_metrics_upload_ms in two steps. Kind 0 runs the query and hands its cursor to a kind
 * 1 instance carrying the same timestamp. That instance reads column 0 of the first row and pairs
 * it with the timestamp in a d8.f_2.
 */
package app.data.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class MetricsReadFunction implements DbFunction {

    public final int kind;
    public final long timestamp;
    public MetricsReadFunction(int kind,long timestamp) {
        this.kind = kind;
        this.timestamp = timestamp;
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0:
                return (d8.f_2) EventStore.readCursor(((SQLiteDatabase) o).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]), new MetricsReadFunction(1, timestamp));
            default:
            final Cursor cursor = (Cursor) o;
            cursor.moveToNext();
            final long long1 = cursor.getLong(0);
            return new d8.f_2(long1, timestamp);
        }
    }
}
