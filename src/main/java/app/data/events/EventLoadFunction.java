/*
 * Reads events for a transport context from an EventStore database, in one of two modes chosen by
 * kind. Kind 0 answers whether any event row exists for the context, returning FALSE at once when
 * the context has no id. Any other kind loads up to the store's callbacks limit of events, first
 * for the context itself and then for contexts built for the other priorities. It then fetches
 * their event_metadata rows in one query and returns the list with that metadata merged into each
 * event.
 */
package app.data.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.m1_2;

import com.google.android.datatransport.Priority;

import a8.h_2;
import a8.i_2;

import db.CursorFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class EventLoadFunction implements DbFunction {


    public final i_2 context;
    public final EventStore owner;
    public EventLoadFunction(EventStore owner, i_2 context,int kind) {
        this.kind = kind;
        this.owner = owner;

        this.context = context;
    }

    public final int kind;

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                final SQLiteDatabase db = (SQLiteDatabase) o;
                final i_2 transportContext = this.context;
                this.owner.getClass();
                final Long contextId = EventStore.findContextId(db, transportContext);
                if (contextId == null) {
                    return Boolean.FALSE;
                }
                final Cursor rawQuery = this.owner.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] { contextId.toString() });
                return (Boolean) EventStore.readCursor(rawQuery, new CursorFunction(10));
            }
            default:
            final SQLiteDatabase db2 = (SQLiteDatabase) o;
            final EventStore owner = this.owner;
            final i_2 ctx = this.context;
            final BillingCallbacks productInfo = owner.callbacks;
            final int limit = productInfo.limit;
            // The context's own events are loaded first and may use the whole limit.
            final ArrayList<PersistedEvent> list = owner.loadEvents(db2,ctx,limit);
            // Fill the remaining room with events of the other priorities
            for (final Priority priority : Priority.values()) {
                // The context's own priority is skipped because its events were loaded above. For
                // example, with limit 100 and 60 already loaded, the next priority may add at most
                // 40, and once the list holds 100 the break ends the whole loop.
                if (priority != this.context.c) {
                    final int size2 = list.size();
                    final int limit2 = productInfo.limit - size2;
                    if (limit2 <= 0) {
                        break;
                    }
                    final List<PersistedEvent> loadEvents = this.owner.loadEvents(db2, this.context.c(priority), limit2);
                    list.addAll(loadEvents);
                }
            }
            final HashMap<Long, Set<EventMetadata>> hashMap = new HashMap<Long, Set<EventMetadata>>();
            // Builds one IN clause from all collected ids, so ids 4, 9 and 12 give event_id IN
            // (4,9,12) and the metadata for every event comes back in a single query.
            final StringBuilder append = new StringBuilder("event_id IN (");
            for (int i = 0; i < list.size(); ++i) {
                append.append(list.get(i).id);
                if (i < list.size() - 1) {
                    append.append(',');
                }
            }
            append.append(')');
            final Cursor query = db2.query("event_metadata", new String[] { "event_id", "name", "value" }, append.toString(), null, null, null, null);
            EventStore.readCursor(query, new m1_2(hashMap, 7));
            // Attach the loaded metadata to the matching events
            final ListIterator<PersistedEvent> listIterator = (ListIterator<PersistedEvent>)list.listIterator();
            while (listIterator.hasNext()) {
                final PersistedEvent ev = listIterator.next();
                if (!hashMap.containsKey(ev.id)) {
                    continue;
                }
                // Events that have metadata are rebuilt: each key and value is passed to b on the
                // object from ev.event.c(), the result of f() becomes the event, and set replaces
                // the entry in place while keeping its id and context.
                sb.b_2 eventBuilder = ev.event.c();
                final long id = ev.id;

                for (final EventMetadata ev2 : hashMap.get(id)) {
                    eventBuilder.b(ev2.key, ev2.value);
                }
                final h_2 event = eventBuilder.f();

                listIterator.set(new PersistedEvent(id, ev.transportContext, event));
            }

            return list;
        }

    }
    }
