/*
 * Wraps a Resource so recycling can be postponed: recycle() while locked only records the request,
 * and unlock() then carries it out. A real recycle releases the inner resource, nulls it and hands
 * this wrapper to the shared POOL; both state changes are synchronized.
 */
package app.load;

import androidx.appcompat.widget.m3_2;

import app.factory.PoolFactory;

import resource.ReleasableHolder;
import resource.ReleaseGuard;

public final class LockedResource implements Resource, ReleasableHolder {
    public static final m3_2 POOL = com.bumptech.glide.d_2.u(20, new PoolFactory(19));

    /**
     * Every unlock() and recycle() first checks this guard.
     */
    public final ReleaseGuard stateVerifier = new ReleaseGuard();
    public Resource resource;
    public boolean locked;
    public boolean pendingRecycle;

    public final synchronized void unlock() {
        this.stateVerifier.checkNotReleased();
        if (this.locked) {
            this.locked = false;
            if (this.pendingRecycle) {
                this.recycle();
            }
        } else {
            // Unlocking when not locked is an error, so unlocks cannot be doubled.
            throw new IllegalStateException("Already unlocked");
        }
    }

    @Override
    public final synchronized void recycle() {
        this.stateVerifier.checkNotReleased();
        this.pendingRecycle = true;
        // While locked, recycling is deferred until unlock().
        if (!this.locked) {
            this.resource.recycle();
            this.resource = null;
            POOL.a(this);
        }
    }

    /**
     * The delegating methods need a held resource; after recycle() the field is null.
     */
    @Override
    public final int getSize() {
        return this.resource.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return this.resource.getResourceClass();
    }

    @Override
    public final ReleaseGuard getReleasable() {
        return this.stateVerifier;
    }

    @Override
    public final Object get() {
        return this.resource.get();
    }
}
