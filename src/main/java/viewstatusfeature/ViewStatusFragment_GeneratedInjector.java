package viewstatusfeature;

/**
 * Hilt injector of ViewStatusFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface ViewStatusFragment_GeneratedInjector {
}
