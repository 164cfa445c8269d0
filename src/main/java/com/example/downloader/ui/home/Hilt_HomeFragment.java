/*
 * Wraps the fragment's context in a component-aware ContextWrapper and lazily builds a
 * FragmentComponentManager so HomeFragment can take part in Hilt injection. Both onAttach
 * overloads call injectIfNeeded to create the wrapper, then fetch the component once, guarded by
 * the injected flag. getContext and onGetLayoutInflater hand out the wrapper instead of the raw
 * host context. The component manager itself is created on first demand under componentLock.
 */
package com.example.downloader.ui.home;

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

import common.HomeFragmentComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_HomeFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    public boolean contextReady;
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check of
     * generatedComponent also sees the fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponent;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A wrapper left from an earlier attach must belong to the activity now attaching; a
        // different activity means the fragment outlived its host, and checkState throws
        // IllegalStateException.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // The flag makes the component lookup run only on the first attach; later attaches skip
        // it.
        if (!this.injected) {
            this.injected = true;
            HomeFragmentComponent homeFragmentComponent = (HomeFragmentComponent) generatedComponent();
            HomeFragment homeFragment = (HomeFragment) this;
            homeFragmentComponent.getClass();
        }
    }

    public final void injectIfNeeded() {
        // Only the first call builds the wrapper; contextReady records the get-context fix flag
        // that getContext consults later.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater gives views inflated from it the component wrapper as their
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer test avoids locking once the manager exists; the inner test stops two racing
        // threads from each creating one.
        if (this.fragmentComponent == null) {
            synchronized (this.componentLock) {
                if (this.fragmentComponent == null) {
                    this.fragmentComponent = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponent.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            HomeFragmentComponent homeFragmentComponent = (HomeFragmentComponent) generatedComponent();
            HomeFragment homeFragment = (HomeFragment) this;
            homeFragmentComponent.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the super context is null, and null is returned unless contextReady is
        // set; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        injectIfNeeded();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes default view model creation through Hilt's fragment factory, falling back to the
        // stock factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
