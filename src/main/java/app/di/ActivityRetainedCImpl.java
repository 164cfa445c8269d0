package app.di;

/**
 * Activity-retained component; its provider reads fields of this instance, so it is created only
 * after singletonImpl is assigned.
 */
public final class ActivityRetainedCImpl implements dagger.hilt.android.internal.managers.f_2,
        dagger.hilt.android.internal.managers.a_2,
        zc.a_2,
        ed.a_2 {
    public gd.a_2 activityCProvider;
    public final ActivityRetainedCImpl componentImpl = this;
    public final SingletonCImpl singletonImpl;

    public ActivityRetainedCImpl(SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
        // Index 0 under switchId 0 builds cd.g_2 and passes this component as the parent.
        this.activityCProvider = fd.a_2.a(new SwitchingProvider(singletonImpl, this, 0, 0));
    }
}
