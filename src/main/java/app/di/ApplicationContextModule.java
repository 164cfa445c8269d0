/*
 * Carries the app object that the providers read as their Context and Application.
 */
package app.di;

import com.example.downloader.DownloaderApp;

/**
* Holds the application instance.
*/
public final class ApplicationContextModule {
	public final DownloaderApp app;
	public ApplicationContextModule(DownloaderApp app){this.app=app;}
}
