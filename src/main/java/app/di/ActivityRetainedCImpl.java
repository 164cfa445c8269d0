/*
 * Component kept across activity recreation: it owns one cached RetainedLifecycleImpl and hands
 * out builders for activity components tied to the singleton and to this retained component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedCImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponent,
        GeneratedComponent {
    public Provider activityCProvider;
    public final ActivityRetainedCImpl componentImpl = this;
    public final SingletonCImpl singletonImpl;

    public ActivityRetainedCImpl(SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
        // Switch id 0 with index 0 makes SwitchingProvider create a RetainedLifecycleImpl, and
        // DoubleCheck caches it, so every call to getActivityRetainedLifecycle returns the same
        // lifecycle object.
        this.activityCProvider = DoubleCheck.provider(new SwitchingProvider(singletonImpl, this, 0, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) activityCProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call makes a fresh builder bound to this component and the singleton.
        return new ActivityCBuilder(singletonImpl, componentImpl);
    }
}
