package pininjection;

/**
 * Hilt injector of PinFragment, implemented by the fragment component (app.di.ActivityCImpl).
 */
public interface PinInjector {
}
