package com.example.downloader.ui.videoplayer;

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

import videoplayerinjection.VideoPlayerInjector;

/**
 * Base for the video player fragment; builds its Hilt component once and wraps the context so
 * lookups reach it.
 */
public abstract class Hilt_VideoPlayerFragment extends x_2 implements b_2 {
    public k_2 componentManager;
    public boolean contextReady;
    public volatile g_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // ed.b_2
    public final Object d() {
        // Double-checked locking: the volatile read avoids the lock after creation and the inner
        // check stops a second holder.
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
            // Runs only while no wrapper exists, so the first attached context stays bound.
            this.componentManager = new k_2(super.s(), this);
            this.contextReady = n_2.l(super.s());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context s() {
        // Returns null before attach rather than wrapping a missing base context.
        if (super.s() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater R(Bundle bundle) {
        LayoutInflater inflater = super.R(bundle);
        // The cloned inflater carries the wrapper, so inflated views share this component.
        return inflater.cloneInContext(new k_2(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void L(Context context) {
        super.L(context);
        initComponentManager();
        // The flag is set first so a repeated attach does not resolve the component again.
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            VideoPlayerInjector injector = (VideoPlayerInjector) d();
            VideoPlayerFragment fragment = (VideoPlayerFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void K(Activity activity) {
        this.b0_3 = true;
        k_2 wrapper = this.componentManager;
        // Fails if attached a second time to a different activity than the wrapper's.
        f_2.g(wrapper == null || g_2.b(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            VideoPlayerInjector injector = (VideoPlayerInjector) d();
            VideoPlayerFragment fragment = (VideoPlayerFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final y0_2 g() {
        return a_2.r(this, super.g());
    }
}
