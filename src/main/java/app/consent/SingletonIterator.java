/*
 * Iterator over exactly one object: hasNext stays true until next returns the value, and after
 * that next throws NoSuchElementException.
 */
package app.consent;

import java.util.NoSuchElementException;

public final class SingletonIterator extends ByteIterator {
  public boolean done;
  public final Object value;

  public SingletonIterator(Object value) {
    super(0);
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !done;
  }

  @Override
  public final Object next() {
    if (done) {
      throw new NoSuchElementException();
    }
    // Marked done before returning, so a second call throws.
    done = true;
    return value;
  }

  // This iterator yields a single object, never bytes.
  @Override
  public byte nextByte() {
    throw new UnsupportedOperationException();
  }
}
