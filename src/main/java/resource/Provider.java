/*
 * Supplies a value on demand through get(), typed only as Object.
 */
package resource;

public interface Provider {
    Object get();
}
