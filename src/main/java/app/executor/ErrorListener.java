/*
 * Declares a callback that takes a Throwable, plus a shared default instance.
 */
package app.executor;

import pools.PoolFactory;

public interface ErrorListener {
    public static final PoolFactory DEFAULT_LISTENER = new PoolFactory(21);

    void onError(Throwable throwable);
}
