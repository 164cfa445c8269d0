package com.example.downloader.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import factories.UriListContracts;

import preconditions.StateChecks;

import settingsinjection.SettingsFragmentInjector;

import support.GetContextFix;

/**
 * Base for SettingsFragment, supplying its wrapped context, one-time injection and lazy component;
 * every override is final.
 */
public abstract class Hilt_SettingsFragment extends Fragment implements ComponentHolder {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();
    public boolean disableGetContextFix;
    public boolean injected = false;
    /**
     * Volatile so threads reading outside the lock see a complete manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        this.mCalled = true;
        ViewComponentManager.FragmentContextWrapper currentContext = this.componentManager;
        // A wrapper already bound to one activity cannot serve another, so a retained fragment
        // moving between activities fails this check.
        StateChecks.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Prevents a second injection when the fragment is attached again.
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
        // super.onAttach populates the host context that initializeComponentContext wraps.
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

    public final void initializeComponentContext() {
        // Built once from the first host context; later attaches keep it.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking keeps creation to one instance without locking on every call.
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
        // Views inflated here see this fragment's component through the wrapped context.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        // Detached fragments report null unless GetContextFix disabled that.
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
