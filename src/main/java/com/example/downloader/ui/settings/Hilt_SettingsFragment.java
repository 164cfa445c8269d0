/*
 * Gives the settings fragment Hilt injection. On first attach it wraps the host context for this
 * fragment, reads the get-context fix flag and fetches the fragment component. The saved wrapper
 * is what getContext returns and what cloned layout inflaters use. The component manager is built
 * once, lazily, with a lock guarding creation and a flag keeping injection to a single run.
 */
package com.example.downloader.ui.settings;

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

import app.settings.SettingsFragmentInjector;

public abstract class Hilt_SettingsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Null before attach, then fixed for the fragment's lifetime. Both getContext and the attach
     * checks read it.
     */
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // A wrapper from an earlier attach must point at this same activity, otherwise the state
        // check fails.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        SettingsFragmentInjector injector = (SettingsFragmentInjector) generatedComponent();
        SettingsFragment fragment = (SettingsFragment) this;
        injector.getClass();
    }

    @Override
    public final void onAttach(Context context) {
        // Because the base class can route this call through onAttach(Activity), the injected flag
        // decides which overload does the work.
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        SettingsFragmentInjector injector = (SettingsFragmentInjector) generatedComponent();
        SettingsFragment fragment = (SettingsFragment) this;
        injector.getClass();
    }

    /**
     * The first caller sets both the wrapper and the flag, and later calls do nothing.
     */
    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Two-step null check: fast path without the lock, then a locked check so only one manager
        // is stored.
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
        // Example: called before attach, the base context is null and the flag is still false, so
        // the result is null rather than a wrapper.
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
