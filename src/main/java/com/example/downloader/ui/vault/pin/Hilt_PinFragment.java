/*
 * Base fragment for PinFragment that ties it to a dependency component. It lazily builds one
 * FragmentComponentManager per instance and wraps the host context so getContext() and inflated
 * views see a component-aware ContextWrapper. On the first onAttach it resolves the component as a
 * PinInjector. Both onAttach overloads call initComponentManager after the superclass attach, so
 * the wrapper exists before getContext() hands it out. The default view-model factory is also
 * routed through the component.
 */
package com.example.downloader.ui.vault.pin;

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

import pininjection.PinInjector;

public abstract class Hilt_PinFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Component-aware wrapper around the host context, created once by initComponentManager and
     * then reused by every later getContext() call.
     */
    public ContextWrapper componentManager;
    /**
     * Result of the get-context fix flag check; when true, getContext() keeps returning the cached
     * wrapper even after the base context has become null.
     */
    public boolean contextReady;
    /**
     * Volatile so that the unsynchronized first check in generatedComponent() sees a fully built
     * manager published by another thread.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so the component lookup happens once per instance.
     */
    public boolean injected = false;

    @Override // ed.b_2
    public final Object generatedComponent() {
        // Double-checked locking: the lock is taken only while the holder is still null, and the
        // second check stops two racing threads from each creating a manager.
        if (this.componentHolder == null) {
            synchronized (this.componentLock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context getContext() {
        // Before any attach, the base context is null and the flag is still false, so this returns
        // null instead of wrapping a null context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapper gives views inflated here the component-aware context rather
        // than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Whichever overload runs first sets the flag, so a second attach call skips the lookup.
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PinInjector injector = (PinInjector) generatedComponent();
            // Both casts throw ClassCastException if the component is not a PinInjector or the
            // subclass is not PinFragment.
            PinFragment fragment = (PinFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // Fails with this message when an existing wrapper belongs to a different activity; on a
        // first attach the wrapper is still null, so the check passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            PinInjector injector = (PinInjector) generatedComponent();
            PinFragment fragment = (PinFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models requested without an explicit factory are
        // created through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
