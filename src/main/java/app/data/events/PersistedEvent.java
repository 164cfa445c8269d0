/*
 * Value object that ties a stored event to its row id and transport context; equality and hashing
 * cover all three fields.
 */
package app.data.events;

import a8.h_2;
import a8.i_2;

public final class PersistedEvent {

    public final h_2 event;
    public final long id;
    public final i_2 transportContext;


    public PersistedEvent(long l, i_2 transportContext, h_2 event2) {
        this.id = l;
        // Only transportContext is checked for null; event is stored as given.
        if (transportContext != null) {
            this.transportContext = transportContext;
            this.event = event2;
            return;
        }
        throw new NullPointerException("Null transportContext");
    }

    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedEvent)) {
            return false;
        }
        PersistedEvent persistedEvent = (PersistedEvent) obj;
        if (this.id != persistedEvent.id || !this.transportContext.equals(persistedEvent.transportContext) || !this.event.equals(persistedEvent.event)) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // Mixes the id, context and event hashes with the multiplier 1000003. The id first folds
        // its high 32 bits into the low ones, so bits above 31 still affect the result.
        long j = this.id;
        return ((((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
