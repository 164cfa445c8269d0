/*
 * Builder for the activity-retained component. The saved-state holder it is given is not kept, so
 * build depends only on the singleton component.
 */
package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component under the singleton component.
 */
public final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonImpl;

    public ActivityRetainedCBuilder(SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    /**
     * A chaining step that the builder interface requires; it returns the same builder unchanged.
     */
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedCImpl(singletonImpl);
    }
}
