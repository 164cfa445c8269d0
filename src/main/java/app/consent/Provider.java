package app.consent;

/**
 * Supplies an instance of {@code T}.
 *
 * @param <T> The type the provider provides.
 */
public interface Provider<T> {
    /**
     * Each call may return a new instance or a cached one, depending on the implementation.
     */
    T get();
}
