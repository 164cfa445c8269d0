/*
 * Serves as the abstract Fragment base that ties the tabs fragment to a Hilt component. On attach
 * it builds a component-aware context wrapper once, then lazily creates the
 * FragmentComponentManager and casts both the component and this object to their expected types.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views
 * resolve through the component, while the default ViewModel factory is routed through Hilt's
 * fragment factory. The componentManager wrapper is shared state: both onAttach overloads set it
 * up, and the Activity overload compares it against the new host.
 */
package com.example.downloader.ui.tabs;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.tabs.TabsFragmentInjector;

public abstract class Hilt_TabsFragment extends Fragment implements GeneratedComponentManager {

  /** Context wrapper handed out by {@link #getContext()}. */
  public ContextWrapper componentManager;

  /**
   * Set from the platform context in initializeComponentContext; when true, getContext keeps
   * returning the wrapper even after the fragment's own context is gone.
   */
  public boolean disableGetContextFix;

  /**
   * Volatile so that the double-checked locking in generatedComponent never exposes a half-built
   * manager to another thread.
   */
  public volatile FragmentComponentManager generatedComponentManager;

  /** Guards the lazy creation of {@link #generatedComponentManager}. */
  public final Object componentManagerLock = new Object();

  /** A boolean to determine if the fragment has been injected. */
  public boolean injected = false;

  @Override
  @CallSuper
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContextWrapper = componentManager;
    // The first attach passes because the wrapper is still null; a later attach must find the same
    // activity behind the existing wrapper, so a fragment moved to a new activity fails here.
    Preconditions.checkState(
        componentContextWrapper == null
            || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Fragment.onAttach(Context) calls the Activity overload when there is a host activity, so one
    // attach can reach both blocks, and this flag keeps the casts to a single run.
    if (!injected) {
      injected = true;
      // The component and the fragment type are checked; nothing is injected.
      TabsFragmentInjector injector = (TabsFragmentInjector) this.generatedComponent();
      TabsFragment fragment = (TabsFragment) this;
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
      TabsFragmentInjector injector = (TabsFragmentInjector) this.generatedComponent();
      TabsFragment fragment = (TabsFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Cloning the inflater with a component wrapper gives every view inflated for this fragment a
    // context that reaches the Hilt component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /** Returns the component, creating its {@link FragmentComponentManager} once. */
  @Override
  public final Object generatedComponent() {
    // The unlocked read skips locking once the manager exists, and the second read inside the lock
    // stops two threads from each creating a manager.
    if (generatedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (generatedComponentManager == null) {
          generatedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponentManager.generatedComponent();
  }

  /** Creates the context wrapper once and reads the get-context flag with it. */
  public final void initializeComponentContext() {
    if (componentManager == null) {
      componentManager =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // A null base context means the fragment is detached, so null is returned unless the fix is
    // disabled, in which case the kept wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform's default factory, so Hilt-provided ViewModels are resolved first and the
    // default factory handles the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
