package app.di;

/**
 * The application's Hilt module; SingletonSwitchingProvider holds the bodies of its providers.
 */
public final class AppModule {
}
