/*
 * Base class that connects ViewStatusFragment to Hilt's generated fragment component. Attaching
 * wraps the host context once and, the first time, builds the component lazily and casts it and
 * the fragment to the expected injector types. The wrapped context is what getContext returns and
 * what inflated views receive, so both reach this component. The default ViewModel factory is
 * wrapped by Hilt's. A second attach to a different activity fails the state check, because the
 * wrapper stays tied to the first.
 */
package com.example.downloader.ui.whatsapp.viewstatus;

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

import viewstatusfeature.ViewStatusFragment_GeneratedInjector;

public abstract class Hilt_ViewStatusFragment extends Fragment
    implements GeneratedComponentManager {
  public ContextWrapper viewComponentManager;

  public boolean contextChecked;

  public boolean injected = false;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper viewComponentManager = this.viewComponentManager;
    // The existing wrapper, if any, must resolve to the activity now attaching; otherwise the
    // fragment would hold a context from a previous host.
    Preconditions.checkState(
        viewComponentManager == null
            || FragmentComponentManager.findActivity(viewComponentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    // The wrapper has to exist before generatedComponent builds the manager; injected limits the
    // cast check to a single run across both onAttach overloads.
    inject();
    if (!injected) {
      injected = true;
      // The component has no members to inject; only the types are checked.
      ViewStatusFragment_GeneratedInjector injector = (ViewStatusFragment_GeneratedInjector) generatedComponent();
      ViewStatusFragment fragment = (ViewStatusFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Mirrors the Activity overload: context wrapper first, then the one-time check guarded by
    // injected.
    inject();
    if (!injected) {
      injected = true;
      // The component has no members to inject; only the types are checked.
      ViewStatusFragment_GeneratedInjector injector = (ViewStatusFragment_GeneratedInjector) generatedComponent();
      ViewStatusFragment fragment = (ViewStatusFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the wrapped context, so views inflated here can look up this
    // fragment's component through it.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile field lets later calls skip the lock; the repeated null check under the lock
    // keeps a single manager when threads race.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void inject() {
    // Builds the wrapper only once; contextChecked keeps the library flag read from the unwrapped
    // host context for getContext.
    if (viewComponentManager == null) {
      viewComponentManager =
          FragmentComponentManager.createContextWrapper(
              super.getContext(),
              this);
      contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Without a host context this returns null, unless inject already ran and stored the flag as
    // set, in which case it returns the earlier wrapper.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    inject();
    return viewComponentManager;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
