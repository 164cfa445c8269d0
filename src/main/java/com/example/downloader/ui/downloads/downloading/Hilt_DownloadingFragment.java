/*
 * Hilt base for DownloadingFragment. It wraps the fragment's context for Hilt, creates the
 * fragment component lazily, and on the first attach fetches that component as a
 * DownloadingFragmentInjector. ensureComponentManager must run before the component is used, which
 * is why both onAttach overloads call it before any injection step. getContext, the inflater and
 * the view model factory then all rely on that wrapped context.
 */
package com.example.downloader.ui.downloads.downloading;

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

import app.downloading.DownloadingFragmentInjector;

public abstract class Hilt_DownloadingFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Wrapped host context, created lazily by ensureComponentManager and never replaced afterwards.
   */
  public ContextWrapper componentManager;

  /**
   * Monitor for building the component manager exactly once.
   */
  public final Object componentLock;

  /**
   * Volatile is required for the double-checked read in generatedComponent to be correct.
   */
  public volatile FragmentComponentManager generatedComponent;

  /**
   * Prevents the injection step from running again on a later attach.
   */
  public boolean injected;

  /**
   * Captured with the wrapper and consulted by getContext while no host context is available.
   */
  public boolean directBootAware;

  public Hilt_DownloadingFragment() {
    componentLock = new Object();
    injected = false;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentManager = this.componentManager;
    // Fails if a retained fragment attaches to an activity other than the one its wrapper was
    // built from.
    Preconditions.checkState(
        componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained."
    );
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((DownloadingFragmentInjector) generatedComponent()).getClass();
        // The casts throw ClassCastException when the component is not a
        // DownloadingFragmentInjector or this is not a DownloadingFragment.
        DownloadingFragment DownloadingFragment = ((DownloadingFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((DownloadingFragmentInjector) generatedComponent()).getClass();
        DownloadingFragment DownloadingFragment = ((DownloadingFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment receive the fragment-scoped Hilt context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Lock-free read first; the lock and second check run only while the manager is missing.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = new FragmentComponentManager(this);
        }
      }
    }
    return generatedComponent.generatedComponent();
  }

  public final void ensureComponentManager() {
    if (componentManager == null) {
      componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      directBootAware = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Before attach this stays null unless directBootAware is set
  @Override
  public final Context getContext() {
    // If the check passes, the wrapper is created if needed and returned instead of the raw
    // context.
    if (super.getContext() == null && !directBootAware) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default Fragment factory so Hilt view models are created here and others fall back
    // to it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
