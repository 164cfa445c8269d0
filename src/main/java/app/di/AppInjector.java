package app.di;

/**
 * Injector of DownloaderApp; the application has no injected fields.
 */
public interface AppInjector {
}
