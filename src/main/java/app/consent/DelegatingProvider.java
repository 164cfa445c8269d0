/*
 * Forwards get to a delegate assigned after construction; calling get before that throws
 * IllegalStateException.
 */
package app.consent;

public final class DelegatingProvider<T> implements Factory<T> {
  public Provider<T> delegate;

  @Override
  public final T get() {
    Provider<T> delegate = this.delegate;
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.get();
  }

}
