/*
 * Service-level component holding six cached providers for two notifications, each made of a
 * builder, a tap PendingIntent and a RemoteViews layout. All six use SwitchingProvider with switch
 * id 1, and the index picks the object. The two builders read the intent and layout providers of
 * this same component, so each builder is wired to its own cached parts.
 */
package app.di;

import app.download.DownloadServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ServiceCImpl implements 
		DownloadServiceInjector,
		ServiceComponent, GeneratedComponent {
	public Provider downloadedIntentProvider;

	public Provider downloadedNotificationProvider;

	public Provider downloadedViewsProvider;

	public Provider progressIntentProvider;

	public Provider progressNotificationProvider;

	public Provider progressViewsProvider;

	public final AppModule serviceModule;

	public final SingletonCImpl singletonImpl;

	public ServiceCImpl(
			SingletonCImpl singletonImpl,

			AppModule serviceModuleParam) {
		this.singletonImpl = singletonImpl;
		this.serviceModule = serviceModuleParam;
		// Only wraps providers; nothing is built until a get() call, so the order of the
		// assignments below does not matter.
		initialize(serviceModuleParam);
	}

	@SuppressWarnings("unchecked")
	private void initialize(final AppModule serviceModuleParam) {
		this.progressIntentProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 1, 1));

		this.progressViewsProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 2, 1));

		// DoubleCheck hands out one builder per component, so any setting a caller changes on it
		// stays in place for later callers of this provider.
		this.progressNotificationProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 0, 1));

		this.downloadedIntentProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 4, 1));

		this.downloadedViewsProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 5, 1));

		this.downloadedNotificationProvider = DoubleCheck.provider(new SwitchingProvider<Object>(singletonImpl, this, 3, 1));
	}
}
