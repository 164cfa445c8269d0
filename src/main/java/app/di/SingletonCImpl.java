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

  public final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModule;

  public final SingletonCImpl selfRef = this;

  public javax.inject.Provider appDatabaseProvider;

  public javax.inject.Provider fileDaoProvider;

  public javax.inject.Provider tabDaoProvider;

  public javax.inject.Provider fileDownloadedDaoProvider;

  public javax.inject.Provider historyDaoProvider;

  public javax.inject.Provider bookmarkDaoProvider;

  public javax.inject.Provider statusDaoProvider;

  public javax.inject.Provider okHttpClientProvider;

  public javax.inject.Provider downloaderApiServiceProvider;

  public javax.inject.Provider repositoryProvider;

  public SingletonCImpl(AppModule serviceModuleParam, dagger.hilt.android.internal.modules.ApplicationContextModule hiltModuleParam,
      DatabaseModule applicationModuleParam) {
    this.serviceModule = serviceModuleParam;
    this.applicationModule = applicationModuleParam;
    this.hiltModule = hiltModuleParam;

    // Runs after the three module fields are set, because the providers read them from selfRef.
    initialize(serviceModuleParam, hiltModuleParam, applicationModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule serviceModuleParam,
      final dagger.hilt.android.internal.modules.ApplicationContextModule hiltModuleParam, final DatabaseModule applicationModuleParam) {
    // Providers only read one another when get() is called, so this order is not required; every
    // field is set before the constructor returns.
    this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 1));

    this.fileDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 0));

    this.tabDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 3));

    this.fileDownloadedDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 4));

    this.historyDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 5));

    this.bookmarkDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 6));

    this.statusDaoProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 7));

    // The id passed in must match the case in SingletonSwitchingProvider; here 9 is the client and
    // 8 the API service that uses it.
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 9));

    this.downloaderApiServiceProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 8));

    this.repositoryProvider = dagger.internal.DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 2));
  }
}
