package com.example.downloader.ui.player.allvideos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import allvideosinjection.AllVideosFragmentInjector;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import factories.UriListContracts;

import preconditions.StateChecks;

import support.GetContextFix;

/**
 * Base class for AllVideosFragment. It supplies the component-aware context, one-time injection
 * and a lazily created component, all in final methods.
 */
public abstract class Hilt_AllVideosFragment extends Fragment implements ComponentHolder {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;
    /**
     * Volatile field read outside the lock in generatedComponent(); needed for safe double-checked
     * initialization.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentManager;
        // When the wrapper already exists, the new activity must match the one it wraps; a
        // fragment retained across activities trips this check.
        StateChecks.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Only the first attach injects; later attaches just return.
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
        // super.onAttach must come first so the host context exists when the wrapper is created.
        super.onAttach(context);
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
        // Runs once per instance; the first host context found is kept for the instance's
        // lifetime.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Lazy, thread-safe creation. The first null check avoids locking, and the second stops
        // duplicate managers when threads race.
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
        // Each inflater is wrapped so that views it inflates can reach this fragment's component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Unattached fragments report null like a plain Fragment, unless GetContextFix disabled
        // that check.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default ViewModel factory through UriListContracts.
        return UriListContracts.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
