package app.language;

/**
 * Hilt injector of LanguageFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface LanguageFragmentInjector {
}
