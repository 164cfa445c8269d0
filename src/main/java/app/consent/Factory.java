/*
 * Marker subtype of Provider; SingletonProvider.of accepts only Factory instances.
 */
package app.consent;

public interface Factory<T> extends Provider<T> {
}
