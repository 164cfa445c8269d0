package com.example.downloader.ui.videoplayer;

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

import videoplayerinjection.VideoPlayerInjector;

/**
 * Base for the video player fragment; builds its Hilt component once and wraps the context so
 * lookups reach it.
 */
public abstract class Hilt_VideoPlayerFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentManager;
    public boolean contextReady;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // ed.b_2
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read avoids the lock after creation and the inner
        // check stops a second holder.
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
            // Runs only while no wrapper exists, so the first attached context stays bound.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.x_2
    public final Context getContext() {
        // Returns null before attach rather than wrapping a missing base context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.x_2
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries the wrapper, so inflated views share this component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // The flag is set first so a repeated attach does not resolve the component again.
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            VideoPlayerInjector injector = (VideoPlayerInjector) generatedComponent();
            VideoPlayerFragment fragment = (VideoPlayerFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // Fails if attached a second time to a different activity than the wrapper's.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Resolve the component once on first attach
            VideoPlayerInjector injector = (VideoPlayerInjector) generatedComponent();
            VideoPlayerFragment fragment = (VideoPlayerFragment) this;
            injector.getClass();
        }
    }

    @Override // androidx.fragment.app.x_2
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
