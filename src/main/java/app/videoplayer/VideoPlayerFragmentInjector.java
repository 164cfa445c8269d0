package app.videoplayer;

/**
 * Hilt injector of VideoPlayerFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface VideoPlayerFragmentInjector {
}
