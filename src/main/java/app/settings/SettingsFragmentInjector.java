package app.settings;

/**
 * Hilt injector of SettingsFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface SettingsFragmentInjector {
}
