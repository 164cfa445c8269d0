package com.example.downloader.ui.history;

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

import ob.f_2;

public abstract class Hilt_HistoryFragment extends x_2 implements b_2 {

    public k_2 componentContext;

    public boolean canUseContext;
    public volatile g_2 generatedComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void K(Activity activity) {
        b0_3 = true;
        k_2 componentContext = this.componentContext;
        // The stored context must wrap the same activity on every attach; a reattach to a
        // different activity fails here instead of keeping a component bound to the old one.
        f_2.g(componentContext == null || g_2.b(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // The injected flag makes injection run once even though both attach overrides reach it.
        if (!injected) {
            injected = true;
            // Injection into this fragment is reduced to a null check on the component
            x6.b_2 component = (x6.b_2) d();
            HistoryFragment fragment = (HistoryFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void L(Context context) {
        super.L(context);
        injectIfNeeded();
        if (!injected) {
            injected = true;
            x6.b_2 component = (x6.b_2) d();
            HistoryFragment fragment = (HistoryFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater R(Bundle bundle) {
        LayoutInflater layoutInflater = super.R(bundle);
        // Views inflated through this inflater see the wrapping context rather than the plain one.
        return layoutInflater.cloneInContext(new k_2(layoutInflater, this));
    }

    @Override
    public final Object d() {
        // Double-checked locking: the volatile field lets the unlocked read skip the lock once
        // set, and the second null check inside the lock keeps two threads from each building a
        // manager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new g_2(this);
                }
            }
        }
        return this.generatedComponentManager.d();
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context context = super.s();
            this.componentContext = new k_2(context, this);
            this.canUseContext = n_2.l(super.s());
        }
    }

    @Override
    public final Context s() {
        // Returns null before attach unless the flag set at wrapping allows the context to be
        // used.
        if (super.s() == null && !this.canUseContext) {
            return null;
        }
        injectIfNeeded();
        return this.componentContext;
    }

    @Override
    public final y0_2 g() {
        return h5.a_2.r(this, super.g());
    }
}
