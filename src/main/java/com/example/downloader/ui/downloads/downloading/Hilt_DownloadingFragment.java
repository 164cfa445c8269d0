package com.example.downloader.ui.downloads.downloading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.x_2;
import androidx.lifecycle.y0_2;

import checks.ContextChecks;

import component.ComponentHolder;

import contracts.UriListContracts;

import dagger.hilt.android.internal.managers.g_2;
import dagger.hilt.android.internal.managers.k_2;

import downloadinginjection.DownloadingFragmentInjector;

import state.StateChecks;

/**
 * Base for DownloadingFragment that builds its component lazily and runs the one-time injection on
 * first attach.
 */
public abstract class Hilt_DownloadingFragment extends x_2 implements ComponentHolder {
  public k_2 componentManager;

  public final Object componentLock;

  public volatile g_2 generatedComponent;

  public boolean injected;

  public boolean directBootAware;

  public Hilt_DownloadingFragment() {
    componentLock = new Object();
    injected = false;
  }

  @Override
  public final void K(Activity activity) {
    this.b0_3 = true;
    k_2 componentManager = this.componentManager;
    // A second attach is allowed only with the same activity the existing manager wraps; a
    // retained fragment moving to a new activity fails here.
    StateChecks.checkState(
        componentManager == null || g_2.b(componentManager) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained."
    );
    ensureComponentManager();
    // The injected flag keeps injection to one run even though both attach callbacks reach this
    // point.
    if (!injected) {
      injected = true;
      ((DownloadingFragmentInjector) generatedComponent()).getClass();
        DownloadingFragment DownloadingFragment = ((DownloadingFragment) this);
    }
  }

  @Override
  public final void L(Context context) {
    super.L(context);
    ensureComponentManager();
    if (!injected) {
      injected = true;
      ((DownloadingFragmentInjector) generatedComponent()).getClass();
        DownloadingFragment DownloadingFragment = ((DownloadingFragment) this);
    }
  }

  @Override
  public final LayoutInflater R(Bundle savedInstanceState) {
    LayoutInflater inflater = super.R(savedInstanceState);
    // Views inflated for this fragment get a context that wraps the inflater together with this
    // fragment.
    return inflater.cloneInContext(new k_2(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked creation: the volatile field plus the lock ensure only one component is ever
    // built, even across threads.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = new g_2(this);
        }
      }
    }
    return generatedComponent.d();
  }

  public final void ensureComponentManager() {
    if (componentManager == null) {
      // Built once, on the first call that sees it null; later calls keep the first host context.
      componentManager = new k_2(super.s(), this);
      directBootAware = ContextChecks.isContextFixDisabled(super.s());
    }
  }

  // Before attach this stays null unless directBootAware is set
  @Override
  public final Context s() {
    if (super.s() == null && !directBootAware) {
      return null;
    }
    ensureComponentManager();
    return componentManager;
  }

  @Override
  public final y0_2 g() {
    // The default factory from the superclass is wrapped, not replaced.
    return UriListContracts.fragmentFactory(this, super.g());
  }
}
