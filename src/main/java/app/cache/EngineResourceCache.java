/*
 * Size-bounded LRU cache with two modes chosen by the constructor. Kind 0 weighs each value by its
 * SizedResource size and passes evicted resources to the listener. Kind 1 counts every entry as 1
 * against a limit of 500 and returns evicted PooledModelKey keys to the shared pool for reuse. The
 * kind field is fixed at construction, so both overrides switch on it.
 */
package app.cache;

import java.util.ArrayDeque;

import keys.CacheKey;

import lru.SizedLruCache;

import models.PooledModelKey;

import shared.SizedResource;

import support.ValueHolder;

public final class EngineResourceCache extends SizedLruCache {

    public final int kind;
    public Object listener;

    public EngineResourceCache(long targetSize) {
        super(targetSize);
        kind = 0;
    }

    @Override
    public final int getSize(Object key) {
        switch (kind) {
            case 0: {
                SizedResource value = (SizedResource) key;
                return value != null ? value.getSize() : 1;
            } case 1: {
                return 1;
            } default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object oldValue) {
        switch (kind) {
            case 0: {
                CacheKey key2 = (CacheKey) key;
                SizedResource oldValue2 = (SizedResource) oldValue;
                RemovalListener listener = (RemovalListener) this.listener;
                if (listener != null && oldValue2 != null) {
                    ((com.bumptech.glide.load.engine.b_2) listener).e.e(oldValue2, true);
                }
                break;
            } case 1: {
                PooledModelKey bucket = (PooledModelKey) key;
                // Fails with NullPointerException before a null key can be pooled.
                bucket.getClass();
                ArrayDeque arrayDeque = PooledModelKey.pool;
                // The pool is a static field shared by every cache instance, so offers are made
                // under its lock.
                synchronized (arrayDeque) {
                    arrayDeque.offer(bucket);
                }
                break;
            }
        }
    }

    public EngineResourceCache(ValueHolder listener) {
        super(500L);
        kind = 1;
        this.listener = listener;
    }
}
