package com.example.downloader.ui.vault.privatevideos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.x_2;
import androidx.lifecycle.y0_2;

import dagger.hilt.android.internal.managers.g_2;
import dagger.hilt.android.internal.managers.k_2;

import ed.b_2;

import fa.n_2;

import h5.a_2;

import ob.f_2;

import privatevideosinjection.PrivateVideosInjector;

/**
 * Base for the private videos fragment; resolves its Hilt component once and wraps the context so
 * lookups reach it.
 */
public abstract class Hilt_PrivateVideosFragment extends x_2 implements b_2 {
    public k_2 componentManager;
    public boolean contextReady;
    public volatile g_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // ed.b_2
    public final Object d() {
        // Double-checked locking on a volatile field: one holder is created even if several
        // threads ask at once, and later reads skip the lock.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new g_2(this);
                }
            }
        }
        return this.componentHolder.d();
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            // Created once only; the first attached context is kept for the fragment's lifetime.
            this.componentManager = new k_2(super.s(), this);
            this.contextReady = n_2.l(super.s());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context s() {
        // With no base context yet, there is nothing to wrap, so callers get null.
        if (super.s() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater R(Bundle bundle) {
        LayoutInflater inflater = super.R(bundle);
        // Views inflated through this clone see the wrapped context and the same component.
        return inflater.cloneInContext(new k_2(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void L(Context context) {
        super.L(context);
        initComponentManager();
        if (!this.injected) {
            // Setting the flag first keeps both attach callbacks from resolving the component
            // twice.
            this.injected = true;
            // Resolve the component once on first attach
            PrivateVideosInjector injector = (PrivateVideosInjector) d();
            PrivateVideosFragment fragment = (PrivateVideosFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void K(Activity activity) {
        this.b0_3 = true;
        k_2 wrapper = this.componentManager;
        // Rejects a second attach to a different activity than the one the existing wrapper was
        // made with.
        f_2.g(wrapper == null || g_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PrivateVideosInjector injector = (PrivateVideosInjector) d();
            PrivateVideosFragment fragment = (PrivateVideosFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final y0_2 g() {
        return a_2.r(this, super.g());
    }
}
