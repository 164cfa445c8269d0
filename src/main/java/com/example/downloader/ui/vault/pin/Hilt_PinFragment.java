package com.example.downloader.ui.vault.pin;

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

import pininjection.PinInjector;

import ob.f_2;

/**
 * Base for the fragment that resolves its Hilt component once and hands out a wrapped context so
 * lookups through it reach that component.
 */
public abstract class Hilt_PinFragment extends x_2 implements b_2 {
    public k_2 componentManager;
    public boolean contextReady;
    public volatile g_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // ed.b_2
    public final Object d() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads each building a holder.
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
            // Built once; later calls keep the first wrapper, so the fragment stays bound to the
            // context it first attached to.
            this.componentManager = new k_2(super.s(), this);
            this.contextReady = n_2.l(super.s());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context s() {
        // Before attach there is no context to wrap, so null is returned rather than a wrapper
        // around nothing.
        if (super.s() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater R(Bundle bundle) {
        LayoutInflater inflater = super.R(bundle);
        // Cloning the inflater with the wrapper makes views inflated by this fragment see the same
        // component.
        return inflater.cloneInContext(new k_2(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void L(Context context) {
        super.L(context);
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PinInjector injector = (PinInjector) d();
            PinFragment fragment = (PinFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void K(Activity activity) {
        this.b0_3 = true;
        k_2 wrapper = this.componentManager;
        // Fails fast if the fragment is attached again to a different activity than the one its
        // wrapper holds.
        f_2.g(wrapper == null || g_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PinInjector injector = (PinInjector) d();
            PinFragment fragment = (PinFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final y0_2 g() {
        return a_2.r(this, super.g());
    }
}
