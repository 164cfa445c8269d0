/*
 * Wraps one Source in a final field, stored as given and never replaced.
 */
package layer;

import factory.KeyedFactory;

public final class WrappedSource {
    public static final int DEFAULT_KEY = 0;
    public final Source wrapped;

    static {
        new KeyedFactory(24);
    }

    public WrappedSource(Source wrapped) {
        this.wrapped = wrapped;
    }
}
