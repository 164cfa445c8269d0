package app.di;

import app.download.DownloadServiceInjector;
import app.module.AppModule;

/**
 * Service component; it holds the six providers that build the download notifications.
 */
public final class ServiceCImpl implements 
		DownloadServiceInjector,
		ed.a_2 {
	public gd.a_2 downloadedIntentProvider;

	public gd.a_2 downloadedNotificationProvider;

	public gd.a_2 downloadedViewsProvider;

	public gd.a_2 progressIntentProvider;

	public gd.a_2 progressNotificationProvider;

	public gd.a_2 progressViewsProvider;

	public final AppModule serviceModule;

	public final SingletonCImpl singletonImpl;

	public ServiceCImpl(
			SingletonCImpl singletonImpl,

			AppModule serviceModuleParam) {
		this.singletonImpl = singletonImpl;
		this.serviceModule = serviceModuleParam;
		initialize(serviceModuleParam);
	}

	@SuppressWarnings("unchecked")
	private void initialize(final AppModule serviceModuleParam) {
		// The indexes must match the cases in SwitchingProvider: 1 and 4 are the intents, 2 and 5
		// the layouts, 0 and 3 the notifications.
		this.progressIntentProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 1, 1));

		this.progressViewsProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 2, 1));

		// Index 0 reads the progress intent and layout providers when asked, so those fields are
		// assigned before it.
		this.progressNotificationProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 0, 1));

		this.downloadedIntentProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 4, 1));

		this.downloadedViewsProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 5, 1));

		this.downloadedNotificationProvider = fd.a_2.a(new SwitchingProvider<Object>(singletonImpl, this, 3, 1));
	}
}
