/*
 * Immutable key and value pair that EventLoadFunction applies to a loaded event.
 */
package app.data.events;

public final class EventMetadata {

    public final String key;
    public final String value;
    public EventMetadata(String key, String value) {
        this.key = key;

        this.value = value;
    }
}
