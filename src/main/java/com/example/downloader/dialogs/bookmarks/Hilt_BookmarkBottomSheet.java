/*
 * Gives BookmarkBottomSheet a Hilt fragment component: on attach it wraps the host context once,
 * builds the component lazily and runs a one-time component step. Afterwards getContext, the
 * layout inflater and the default ViewModel factory all go through that wrapper or component. The
 * stored wrapper and the injected flag are shared by both onAttach overloads, so whichever runs
 * first does the setup and the other finds it done.
 */
package com.example.downloader.dialogs.bookmarks;

import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import di.BookmarkBottomSheetComponent;

public abstract class Hilt_BookmarkBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager {
    /**
     * Holds the ContextWrapper built from the host context, created once by ensureComponentManager
     * and returned by getContext.
     */
    public ContextWrapper componentManager;
    public boolean contextFixNeeded;
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // Rejects a second attach to a different activity, since the stored wrapper was built
        // around the first host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // Both overloads can run for one attach (the Context one reaches the Activity one through
        // super when an activity hosts the fragment), so this flag keeps the component step to a
        // single run.
        if (!this.injected) {
            this.injected = true;
            BookmarkBottomSheetComponent component = (BookmarkBottomSheetComponent) generatedComponent();
            BookmarkBottomSheet sheet = (BookmarkBottomSheet) this;
            component.getClass();
        }
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Uses super.getContext() because this class's getContext calls back into this method
            // and would recurse.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            BookmarkBottomSheetComponent component = (BookmarkBottomSheetComponent) generatedComponent();
            BookmarkBottomSheet sheet = (BookmarkBottomSheet) this;
            component.getClass();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapping context means views inflated by this sheet receive
        // the component-aware context instead of the plain host.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // component.GeneratedComponentManager
    public final Object generatedComponent() {
        // The unsynchronized null test skips the lock once the manager exists; the second test
        // inside the lock stops two threads from each creating one.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no base context this returns null like a plain fragment, unless the flag recorded
        // by ensureComponentManager is true, in which case the existing wrapper is returned even
        // when detached.
        if (super.getContext() == null && !this.contextFixNeeded) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's usual factory to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
