/*
 * Serves as the abstract Fragment base that connects the add-private-videos fragment to a Hilt
 * component. Attaching builds a context wrapper tied to the component once, then lazily creates
 * the FragmentComponentManager and casts both the component and this object to their expected
 * types. getContext and the cloned layout inflater expose that wrapper, so inflated views and
 * context lookups resolve through the component. ViewModels come from Hilt's fragment factory
 * layered over the platform default.
 */
package com.example.downloader.ui.vault.addprivate;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import vault.AddPrivateVideosFragmentInjector;

public abstract class Hilt_AddPrivateVideosFragment extends Fragment implements GeneratedComponentManager {

  /**
   * Wraps the platform context for this fragment; it is created once in initializeComponentContext
   * and returned by getContext.
   */
  public ContextWrapper componentManager;

  /**
   * When true, getContext returns the kept wrapper even while the base context is null.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile so that threads taking the lock-free path in generatedComponent see a fully built
   * manager.
   */
  public volatile FragmentComponentManager generatedComponentManager;

  /**
   * Lock used only for the one-time creation of the component manager.
   */
  public final Object componentManagerLock = new Object();
  /**
   * Stays true once set, so the component casts run on the first attach only.
   */
  public boolean injected = false;

  @Override
  @CallSuper
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContextWrapper = componentManager;
    // Throws if the fragment is attached again to a different activity than the one behind the
    // existing wrapper; a first attach passes because the wrapper is null.
    Preconditions.checkState(
        componentContextWrapper == null
            || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // The Context overload reaches the Activity overload through super when there is a host
    // activity, and this flag stops the casts from running twice.
    if (!injected) {
      injected = true;
      // The component and the fragment type are checked; nothing is injected.
      AddPrivateVideosFragmentInjector injector =
          (AddPrivateVideosFragmentInjector) this.generatedComponent();
      AddPrivateVideosFragment fragment = (AddPrivateVideosFragment) this;
    }
  }

  @Override
  @CallSuper
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // The component and the fragment type are checked; nothing is injected.
      AddPrivateVideosFragmentInjector injector =
          (AddPrivateVideosFragmentInjector) this.generatedComponent();
      AddPrivateVideosFragment fragment = (AddPrivateVideosFragment) this;
    }
  }

  @NonNull
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so inflated views get the component-aware wrapper as their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer test avoids the lock once the manager exists, and the
    // inner test prevents two managers being created.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  /**
   * Runs only while the wrapper is null, so later attaches reuse the first wrapper and flag.
   */
  public final void initializeComponentContext() {
    if (componentManager == null) {
      componentManager =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  @Nullable
  public final Context getContext() {
    // Returns null for a detached fragment unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentManager;
  }

  @Override
  @NonNull
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is tried for ViewModels, with the platform default factory as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
