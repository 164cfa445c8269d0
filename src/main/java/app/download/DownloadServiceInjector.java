package app.download;

/**
 * Hilt injector of DownloadService, implemented by the service component (app.di.ServiceCImpl).
 */
public interface DownloadServiceInjector {
}
