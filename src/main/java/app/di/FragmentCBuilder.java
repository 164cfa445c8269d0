/*
 * Builder for the fragment-level component. It ignores the fragment it is given and builds an
 * ActivityCImpl from the singleton component and the activity component.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builds the fragment component (ActivityCImpl) under the activity component.
 */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    public final SingletonCImpl singletonImpl;
    public final ViewModelComponentImpl activityImpl;

    public FragmentCBuilder(SingletonCImpl singletonImpl, ViewModelComponentImpl activityImpl) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityImpl;
    }

    /**
     * Returns this builder unchanged, so the call chains into build.
     */
    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        return this;
    }

    @Override
    public FragmentComponent build() {
        return new ActivityCImpl(singletonImpl, activityImpl);
    }
}
