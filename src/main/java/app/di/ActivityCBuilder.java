/*
 * Builder for the activity-level component. It ignores the activity it is given and builds a
 * ViewModelComponentImpl from the two parent components it was created with.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component (ViewModelComponentImpl) under the activity-retained component.
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonCImpl singletonImpl;
    public final ActivityRetainedCImpl activityRetainedImpl;

    public ActivityCBuilder(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedImpl) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // Returns this builder, so the activity call chains into build without changing any state.
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl);
    }
}
