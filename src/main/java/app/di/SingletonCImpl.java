/*
 * App-wide root component that holds the three modules and ten lazily built, cached providers: the
 * Room database, its DAOs, the HTTP client, the API service and the repository. Each provider is a
 * SingletonSwitchingProvider whose id selects the case that builds the object. That switching
 * provider reads this object's other provider fields when it is called, so building one object
 * pulls in its dependencies through their own cached providers. The component also hands out
 * builders for activity-retained and service components, and each of those builders shares this
 * instance.
 */
package app.di;

import app.database.DatabaseModule;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Set;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SingletonCImpl implements AppInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SingletonComponent, GeneratedComponent {
  public final AppModule serviceModule;

  public final DatabaseModule applicationModule;

  public final ApplicationContextModule hiltModule;

  /**
   * Field initializers run before the constructor body, so this is already set when initialize()
   * passes it to the providers.
   */
  public final SingletonCImpl selfRef = this;

  public Provider appDatabaseProvider;

  public Provider fileDaoProvider;

  public Provider tabDaoProvider;

  public Provider fileDownloadedDaoProvider;

  public Provider historyDaoProvider;

  public Provider bookmarkDaoProvider;

  public Provider statusDaoProvider;

  public Provider okHttpClientProvider;

  public Provider downloaderApiServiceProvider;

  public Provider repositoryProvider;

  public SingletonCImpl(AppModule serviceModuleParam, ApplicationContextModule hiltModuleParam,
      DatabaseModule applicationModuleParam) {
    this.serviceModule = serviceModuleParam;
    this.applicationModule = applicationModuleParam;
    this.hiltModule = hiltModuleParam;

    // No provider is called during construction; every field is assigned before any get() can run.
    initialize(serviceModuleParam, hiltModuleParam, applicationModuleParam);

  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule serviceModuleParam,
      final ApplicationContextModule hiltModuleParam, final DatabaseModule applicationModuleParam) {
    this.appDatabaseProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 1));

    this.fileDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 0));

    this.tabDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 3));

    this.fileDownloadedDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 4));

    this.historyDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 5));

    this.bookmarkDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 6));

    this.statusDaoProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 7));

    this.okHttpClientProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 9));

    this.downloaderApiServiceProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 8));

    // Id 2 builds the repository and pulls in ids 0 and 3 to 9. For example, the first get() here
    // triggers id 3, which builds the database once through id 1, and the later DAO ids reuse that
    // database.
    this.repositoryProvider = DoubleCheck.provider(new SingletonSwitchingProvider(selfRef, 2));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set supplies no value for the flag, so Hilt's default behaviour stays in place.
    return Collections.emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(selfRef);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(selfRef);
  }
}
