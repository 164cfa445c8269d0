/*
 * Connects the player fragment to Hilt dependency injection. The first attach wraps the host
 * context for this fragment, records whether the get-context fix is disabled and obtains the
 * fragment component. That wrapper is what getContext returns and what inflaters cloned in
 * onGetLayoutInflater use. The component manager is built once, lazily and under a lock.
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

import app.player.PlayerFragmentInjector;

public abstract class Hilt_PlayerFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    /**
     * Read together with the wrapper. When true, getContext keeps returning the stored wrapper
     * even after the base fragment has lost its context.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;
    public volatile FragmentComponentManager generatedComponentManager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentManager;
        // Throws through the state check when an earlier attach recorded a wrapper whose activity
        // is not this one. The first attach, with no wrapper yet, always passes.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        PlayerFragmentInjector injector = (PlayerFragmentInjector) generatedComponent();
        PlayerFragment fragment = (PlayerFragment) this;
        injector.getClass();
    }

    /**
     * The base Fragment's onAttach(Context) may itself call onAttach(Activity), so whichever
     * overload runs first performs injection and the other returns early.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        PlayerFragmentInjector injector = (PlayerFragmentInjector) generatedComponent();
        PlayerFragment fragment = (PlayerFragment) this;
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
        // The volatile field lets later calls skip the lock. The inner null check keeps a racing
        // thread from replacing a manager that was just assigned.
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
        // Clones the inflater over a fragment-bound wrapper, so views inflated from it see this
        // fragment's context rather than the bare activity.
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
        // Hilt's factory sits in front of the default one, so injected view models are created
        // through Hilt and the rest fall through.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
