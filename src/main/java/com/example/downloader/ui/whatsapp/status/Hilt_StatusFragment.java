/*
 * Base class that hooks StatusFragment into Hilt's generated fragment component. On attach it
 * wraps the host context once, then builds the component on first use and casts it and the
 * fragment to their expected types. getContext and onGetLayoutInflater return the wrapped context,
 * so views inflated for the fragment reach the same component. ViewModels requested without an
 * explicit factory go through Hilt's factory. The wrapper belongs to one activity, so reattaching
 * to another activity fails the state check.
 */
package com.example.downloader.ui.whatsapp.status;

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

import statusfeature.StatusFragment_GeneratedInjector;

public abstract class Hilt_StatusFragment extends Fragment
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
    // A wrapper made on an earlier attach must belong to this same activity, or the fragment would
    // keep a context bound to an old host.
    Preconditions.checkState(
        viewComponentManager == null
            || FragmentComponentManager.findActivity(viewComponentManager) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");

    // inject must run before the component is built; the injected flag keeps the cast-and-check
    // step to the first attach when both onAttach overloads run.
    inject();
    if (!injected) {
      injected = true;
      // The component has no members to inject; only the types are checked.
      StatusFragment_GeneratedInjector injector = (StatusFragment_GeneratedInjector) generatedComponent();
      StatusFragment fragment = (StatusFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Same order as the Activity overload: wrap the context first, then do the one-time component
    // check guarded by injected.
    inject();
    if (!injected) {
      injected = true;
      // The component has no members to inject; only the types are checked.
      StatusFragment_GeneratedInjector injector = (StatusFragment_GeneratedInjector) generatedComponent();
      StatusFragment fragment = (StatusFragment) this;
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater into a wrapped context gives every view inflated for this fragment a
    // context that can reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check under the lock stops two threads each creating one.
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
    // Runs only while no wrapper exists; it also records the library flag, read from the unwrapped
    // host context, that getContext consults.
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
    // With no host context, null is returned unless inject already ran and recorded the flag as
    // set; in that case the wrapper from the earlier attach is returned.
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
