package app.consent;

/**
 * Caches the first value from a factory with double-checked locking; later calls skip the lock.
 */
public final class SingletonProvider<T> implements Provider<T> {
  public static final Object UNINITIALIZED = new Object();

  /**
   * A sentinel rather than null marks the empty state, so a factory may legitimately return null
   * and still be cached.
   */
  public volatile Object value = UNINITIALIZED;
  public volatile Provider<T> factory;

  @SuppressWarnings("unchecked")
  @Override
  public final T get() {
    Object result = value;
    // First read happens without the lock; volatile makes a published value visible to other
    // threads.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          result = factory.get();
          // A recursive request may already have stored a different value; fail instead of
          // keeping two instances of a singleton.
          Object doubleChecked = value;
          if (doubleChecked != UNINITIALIZED && doubleChecked != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning"
                    + " different results: "
                    + doubleChecked
                    + " & "
                    + result
                    + ". This is likely due to a"
                    + " circular dependency.");
          }
          value = result;
          // Drop the factory so it can be collected; later calls just return `value`.
          factory = null;
        }
      }
    }
    return (T) result;
  }

  public SingletonProvider(Factory<T> factory) {
    this.factory = factory;
  }

  /**
   * Avoids double wrapping: an argument that is already a SingletonProvider is returned unchanged.
   */
  public static <P> Provider<P> of(Factory<P> factory) {
    if ((Object) factory instanceof SingletonProvider) {
      return factory;
    }
    return new SingletonProvider<P>(factory);
  }
}
