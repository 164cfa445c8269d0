/*
 * Hooks the folder videos fragment into Hilt dependency injection. On first attach it builds a
 * context wrapper tied to this fragment, reads the get-context fix flag and fetches the fragment
 * component. getContext and cloned layout inflaters then hand out that wrapper. The component
 * manager is created lazily under a lock, and the injected flag limits the injection step to one
 * run per instance.
 */
package com.example.downloader.ui.player;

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

import playerinjection.ItemSettings;

public abstract class Hilt_FolderVideosFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Null until the first attach. After that it is kept for the fragment's whole life and
     * returned by getContext.
     */
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Both onAttach overloads check and set this flag, so repeated attach calls skip the injection
     * step.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // Only this overload checks the host. If a wrapper already exists for a different
        // activity, the state check fails, so a fragment reused across activities cannot keep a
        // stale context.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ItemSettings injector = (ItemSettings) generatedComponent();
        FolderVideosFragment fragment = (FolderVideosFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ItemSettings injector = (ItemSettings) generatedComponent();
        FolderVideosFragment fragment = (FolderVideosFragment) this;
        injector.getClass();
    }

    /**
     * The null guard means the first attached context wins, and every later call leaves the
     * wrapper and flag unchanged.
     */
    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile read skips the lock once the manager is set, and
        // the second check under the lock stops two threads from each building one.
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
        // Before any attach the flag is still false and the base context is null, so a call made
        // before onAttach gets null.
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
