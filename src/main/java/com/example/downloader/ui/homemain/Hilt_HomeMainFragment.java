/*
 * Hilt base class for HomeMainFragment. It builds the fragment's component lazily and wraps both
 * the fragment's context and its layout inflater in Hilt's context wrapper. It also routes default
 * view-model creation through Hilt's factory. Each onAttach overload sets up the wrapper first and
 * then runs the one-time injection step, which the injected flag guards.
 */
package com.example.downloader.ui.homemain;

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

import app.homemain.HomeMainFragmentInjector;

public abstract class Hilt_HomeMainFragment extends Fragment implements GeneratedComponentManager {
	public ContextWrapper componentManager;
	public boolean contextReady;
	public volatile FragmentComponentManager fragmentComponent;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.componentManager;
		// Throws if the fragment is attached again to a different activity than the wrapper was
		// built for. A first attach, when the wrapper is still null, always passes.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initializeComponentContext();
		// The injected flag makes the injection step run at most once, even though both onAttach
		// overloads can run during one attach.
		if (this.injected) {
			return;
		}
		this.injected = true;
		HomeMainFragmentInjector injector = (HomeMainFragmentInjector) generatedComponent();
		HomeMainFragment homeMainFragment = (HomeMainFragment) this;
		// Nothing is injected into this fragment
		injector.getClass();
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
		if (this.injected) {
			return;
		}
		this.injected = true;
		HomeMainFragmentInjector injector = (HomeMainFragmentInjector) generatedComponent();
		HomeMainFragment homeMainFragment = (HomeMainFragment) this;
		injector.getClass();
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
		// Cloning the inflater with the wrapper makes views inflated by this fragment see the Hilt
		// context.
		return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking on the volatile field and componentLock ensures only one
		// FragmentComponentManager is created, even if several threads call this at once.
		if (this.fragmentComponent == null) {
			synchronized (this.componentLock) {
				if (this.fragmentComponent == null) {
					this.fragmentComponent = new FragmentComponentManager(this);
				}
			}
		}
		return this.fragmentComponent.generatedComponent();
	}

	/**
	 * The wrapper is built only once, from the base context. contextReady records whether the
	 * get-context fix flag is disabled, and getContext uses it.
	 */
	public final void initializeComponentContext() {
		if (this.componentManager == null) {
			this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Context getContext() {
		// Returns null when there is no base context, unless contextReady was set at an earlier
		// attach. In that case the wrapper built then is returned.
		if (super.getContext() == null && !this.contextReady) {
			return null;
		}
		initializeComponentContext();
		return this.componentManager;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Hilt's factory wraps the default one, so view models requested without an explicit
		// factory go through Hilt.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
