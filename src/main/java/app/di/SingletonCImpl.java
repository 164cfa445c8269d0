package app.di;

import app.database.DatabaseModule;
import app.module.AppModule;

/**
 * Root component; it owns the modules and the singleton-scoped providers that other components
 * read.
 */
public final class SingletonCImpl implements AppInjector,
    ad.a_2,
    dagger.hilt.android.internal.managers.d_2,
    dagger.hilt.android.internal.managers.i_2,
    ed.a_2 {
  public final AppModule serviceModule;

  public final DatabaseModule applicationModule;

  public final dd.a_2 hiltModule;

  public final SingletonCImpl selfRef = this;

  public gd.a_2 appDatabaseProvider;

  public gd.a_2 fileDaoProvider;

  public gd.a_2 tabDaoProvider;

  public gd.a_2 fileDownloadedDaoProvider;

  public gd.a_2 historyDaoProvider;

  public gd.a_2 bookmarkDaoProvider;

  public gd.a_2 statusDaoProvider;

  public gd.a_2 okHttpClientProvider;

  public gd.a_2 downloaderApiServiceProvider;

  public gd.a_2 repositoryProvider;

  public SingletonCImpl(AppModule serviceModuleParam, dd.a_2 hiltModuleParam,
      DatabaseModule applicationModuleParam) {
    this.serviceModule = serviceModuleParam;
    this.applicationModule = applicationModuleParam;
    this.hiltModule = hiltModuleParam;

    // Runs after the three module fields are set, because the providers read them from selfRef.
    initialize(serviceModuleParam, hiltModuleParam, applicationModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule serviceModuleParam,
      final dd.a_2 hiltModuleParam, final DatabaseModule applicationModuleParam) {
    // Providers only read one another when get() is called, so this order is not required; every
    // field is set before the constructor returns.
    this.appDatabaseProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 1));

    this.fileDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 0));

    this.tabDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 3));

    this.fileDownloadedDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 4));

    this.historyDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 5));

    this.bookmarkDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 6));

    this.statusDaoProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 7));

    // The id passed in must match the case in SingletonSwitchingProvider; here 9 is the client and
    // 8 the API service that uses it.
    this.okHttpClientProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 9));

    this.downloaderApiServiceProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 8));

    this.repositoryProvider = fd.a_2.a(new SingletonSwitchingProvider(selfRef, 2));
  }
}
