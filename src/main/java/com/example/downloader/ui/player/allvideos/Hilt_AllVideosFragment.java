/*
 * Adds Hilt injection to the all-videos fragment. On first attach it wraps the host context, reads
 * the get-context fix flag and pulls the fragment component from a lazily built manager. The
 * stored wrapper is returned by getContext and applied to cloned layout inflaters. The lock and
 * volatile field let the manager be created once even if several threads request the component.
 */
package com.example.downloader.ui.player.allvideos;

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

import app.allvideos.AllVideosFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_AllVideosFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Holds the fragment-bound wrapper. It is set on the first attach and never replaced, because
     * initializeComponentContext only writes it while null.
     */
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    /**
     * Guards the injection step so that attaching twice, through either overload, runs it only
     * once.
     */
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // The wrapper exists only after an earlier attach. A mismatch between its activity and the
        // new one fails the check instead of silently reusing an old context.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AllVideosFragmentInjector injector = (AllVideosFragmentInjector) generatedComponent();
        AllVideosFragment fragment = (AllVideosFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper must exist before injection because the component manager works through this
        // fragment's context.
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        AllVideosFragmentInjector injector = (AllVideosFragmentInjector) generatedComponent();
        AllVideosFragment fragment = (AllVideosFragment) this;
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
        // Lazy creation: the first caller builds the manager inside the lock, and later callers
        // read the volatile field without locking.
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
        // With the fix enabled and no base context, the answer is null. Once the fix is disabled,
        // the last wrapper is returned regardless.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models that Hilt knows about are built with injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
