/*
 * Hilt view-model component builder. Each view model gets a new ViewModelProviders, built from the
 * singleton and activity-retained components held here. The saved-state handle and lifecycle that
 * Hilt passes in are accepted but not kept.
 */
package n4;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedCImpl;
import app.di.SingletonCImpl;
import app.di.ViewModelProviders;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component (ViewModelProviders) for each view model that Hilt creates.
 */
public final class h_2 implements ViewModelComponentBuilder {
    public final SingletonCImpl singletonImpl;
    public final ActivityRetainedCImpl activityRetainedImpl;
    public final int kind;

    public h_2(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedImpl, int kind) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.kind = kind;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Each call builds a new component, so no state is shared between view models through this
        // builder.
        return new ViewModelProviders(singletonImpl, activityRetainedImpl);
    }
}
