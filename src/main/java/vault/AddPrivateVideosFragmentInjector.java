package vault;

/**
 * Hilt injector of AddPrivateVideosFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface AddPrivateVideosFragmentInjector {
}
