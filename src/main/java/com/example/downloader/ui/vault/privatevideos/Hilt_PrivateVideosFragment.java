/*
 * Base fragment for PrivateVideosFragment that connects it to a dependency component. One
 * FragmentComponentManager is created lazily per instance and serves generatedComponent(). The
 * host context is wrapped once so that getContext() and the layout inflater expose the
 * component-aware wrapper. The first onAttach, from either overload, resolves the component as a
 * PrivateVideosInjector. initComponentManager has to run before getContext() returns anything
 * other than null, which is why each attach path calls it right after the superclass attach.
 */
package com.example.downloader.ui.vault.privatevideos;

import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import privatevideosinjection.PrivateVideosInjector;

public abstract class Hilt_PrivateVideosFragment extends Fragment implements GeneratedComponentManager {
    /**
     * The wrapper returned by getContext(); built once in initComponentManager and never replaced
     * afterwards.
     */
    public ContextWrapper componentManager;
    /**
     * When true, getContext() skips its null return and hands back the cached wrapper even if the
     * fragment's own context is gone.
     */
    public boolean contextReady;
    /**
     * Volatile so a thread that skips the lock still sees a completely constructed manager.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Prevents the component lookup from running twice when both attach overloads fire for the
     * same attach.
     */
    public boolean injected = false;

    @Override // ed.b_2
    public final Object generatedComponent() {
        if (this.componentHolder == null) {
            // Entered only while no manager exists; the repeated null check inside the lock makes
            // sure exactly one manager is created even under a race.
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    public final void initComponentManager() {
        // Runs only once: later attaches keep the first wrapper and the first flag value.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context getContext() {
        // Returns null only while there is no base context and the flag is false, for example
        // before the first attach.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the wrapper, so inflated views resolve the component-aware
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Set before the lookup, so the other overload in the same attach sees it and does
        // nothing.
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PrivateVideosInjector injector = (PrivateVideosInjector) generatedComponent();
            // Throws ClassCastException if this instance is not a PrivateVideosFragment, just as
            // the cast above does for a component that is not a PrivateVideosInjector.
            PrivateVideosFragment fragment = (PrivateVideosFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // Reusing an old wrapper with a different activity fails here with the given message; when
        // the wrapper is null the check is skipped.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PrivateVideosInjector injector = (PrivateVideosInjector) generatedComponent();
            PrivateVideosFragment fragment = (PrivateVideosFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view-model creation without an explicit factory through the component, with the
        // framework default as the fallback argument.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
