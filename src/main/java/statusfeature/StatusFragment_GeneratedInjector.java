package statusfeature;

/**
 * Hilt injector of StatusFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface StatusFragment_GeneratedInjector {
}
