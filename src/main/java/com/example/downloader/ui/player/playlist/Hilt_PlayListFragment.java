/*
 * Provides Hilt injection for the playlist fragment. The first attach builds a context wrapper
 * tied to this fragment, reads the get-context fix flag and asks a lazily created manager for the
 * fragment component. That wrapper then serves as the fragment's context and as the context of
 * cloned inflaters. Injection is guarded by a flag, and manager creation by a lock.
 */
package com.example.downloader.ui.player.playlist;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import playlistinjection.PlayListFragmentInjector;

public abstract class Hilt_PlayListFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Flips to true on the first attach, from either overload, so a later attach returns before
     * touching the component again.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // Rejects a second attach to another activity by comparing the stored wrapper's activity
        // with the new one. A null wrapper means the first attach and always passes.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        PlayListFragmentInjector injector = (PlayListFragmentInjector) generatedComponent();
        PlayListFragment fragment = (PlayListFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Setting up the wrapper before the injected check means even an early-returning attach
        // leaves a context ready for getContext.
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        PlayListFragmentInjector injector = (PlayListFragmentInjector) generatedComponent();
        PlayListFragment fragment = (PlayListFragment) this;
        injector.getClass();
    }

    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile manager field plus the locked recheck yields a single manager even under
        // concurrent first calls.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflaters returned here carry a fragment-bound wrapper, so anything inflated through
        // them resolves this fragment's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's view model factory wraps the default one, which still serves view models Hilt
        // does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
