/*
 * Links the folders fragment to Hilt dependency injection. The first attach creates and stores a
 * context wrapper for this fragment, notes whether the get-context fix is disabled and requests
 * the fragment component. getContext returns that wrapper, and cloned layout inflaters use it too.
 * The component manager is built on demand under a lock, and a flag stops the injection step from
 * running twice.
 */
package com.example.downloader.ui.player.folders;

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

import foldersinjection.FoldersFragmentInjector;

public abstract class Hilt_FoldersFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    /**
     * Captured once alongside the wrapper. It decides whether getContext may return the stored
     * wrapper when the base context is gone.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // Passes on the first attach. On a later attach it fails if the stored wrapper belongs to
        // a different activity than the new host.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FoldersFragmentInjector injector = (FoldersFragmentInjector) generatedComponent();
        FoldersFragment fragment = (FoldersFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Shares the injected flag with the Activity overload, so a nested call between the two
        // overloads injects exactly once.
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        FoldersFragmentInjector injector = (FoldersFragmentInjector) generatedComponent();
        FoldersFragment fragment = (FoldersFragment) this;
        injector.getClass();
    }

    /**
     * Both fields are written only on the first call. A later host context never replaces the
     * wrapper.
     */
    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The outer check avoids locking on the common path. The inner one makes sure only one
        // manager is ever assigned.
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // If this runs before attach, the flag defaults to false and the base context is null, so
        // null is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
