/*
 * Unlike the home variant, injection here is a separate inject method, which both onAttach
 * overloads call after building the context wrapper. It writes the singleton FileDataDao into
 * MainFragment's fileDao field.
 */
package com.example.downloader.ui.mainfragment;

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

import app.di.ActivityCImpl;

import maininjection.MainFragmentInjector;

import app.bookmark.db.FileDataDao;

/**
 * Hilt base for MainFragment: lazily creates the component, wraps the context and injects
 * fileDao once.
 */
public abstract class Hilt_MainFragment extends Fragment implements GeneratedComponentManager {
	public ContextWrapper componentManager;
	public boolean contextReady;
	public volatile FragmentComponentManager fragmentComponent;
	public final Object componentLock = new Object();
	public boolean injected = false;

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);
		final ContextWrapper contextWrapper = this.componentManager;
		// Throws if the fragment is attached again to a different activity. A first attach with a
		// null wrapper always passes.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initializeComponentContext();
		// onAttach runs before onCreate, so fileDao is set by the time the fragment's later
		// lifecycle methods run.
		inject();
	}

	@Override
	public final void onAttach(final Context context) {
		super.onAttach(context);
		initializeComponentContext();
		inject();
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
		final LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
		return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking on the volatile field and componentLock ensures only one
		// FragmentComponentManager is created.
		if (this.fragmentComponent == null) {
			synchronized (this.componentLock) {
				if (this.fragmentComponent == null) {
					this.fragmentComponent = new FragmentComponentManager(this);
				}
			}
		}
		return this.fragmentComponent.generatedComponent();
	}

	public final void initializeComponentContext() {
		if (this.componentManager == null) {
			// The wrapper is built only once. contextReady records whether the get-context fix
			// flag is disabled, and getContext relies on it.
			this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public final void inject() {
		// The flag stops a second onAttach overload from injecting again.
		if (!this.injected) {
			this.injected = true;
			// The component must be an ActivityCImpl to reach singletonImpl's fileDaoProvider,
			// otherwise the cast fails.
			MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
			((MainFragment) this).fileDao = (FileDataDao) ((ActivityCImpl) injector).singletonImpl.fileDaoProvider.get();
		}
	}

	@Override
	public final Context getContext() {
		// With no base context, returns null unless contextReady was set at an earlier attach. In
		// that case the earlier wrapper is returned.
		if (super.getContext() == null && !this.contextReady) {
			return null;
		}
		initializeComponentContext();
		return this.componentManager;
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Default view models are created through Hilt's factory, which wraps the fragment's own.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
