/*
 * Activity-level component: it holds the singleton and activity-retained components, builds the
 * set of view-model class names that Hilt's factory may create, and hands out fragment component
 * builders. Fragments receive the same set, because ActivityCImpl delegates to a().
 */
package app.di;

import app.ui.ViewModelFactoriesProvider;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewModelComponentImpl implements ViewModelFactoriesProvider, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, ActivityComponent, GeneratedComponent {
    public final ActivityRetainedCImpl activityRetainedImpl;
    public final ViewModelComponentImpl componentImpl = this;
    public final SingletonCImpl singletonImpl;

    public ViewModelComponentImpl(
            SingletonCImpl singletonImpl,
            ActivityRetainedCImpl activityRetainedImpl) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
    }

    // Keys of the view models that can be created, together with the builder of their component.
    public final DefaultViewModelFactories.InternalFactoryFactory a() {
        // These nine names must match the keys returned by ViewModelProviders.getHiltViewModelMap.
        // A name here with no entry there has no provider to create it, and a class left out here
        // is not created through Hilt's factory.
        ImmutableSet<String> keys = ImmutableSet.copyOf(new String[] {
                "com.example.downloader.ui.player.allvideos.AllVideosViewModel"
                , "com.example.downloader.ui.downloads.DownloadsViewModel"
                , "com.example.downloader.ui.history.HistoryViewModel", "com.example.downloader.ui.homemain.HomeMainViewModel"
                , "com.example.downloader.ui.home.HomeViewModel", "com.example.downloader.ui.settings.SettingsViewModel",
                "com.example.downloader.ui.whatsapp.status.StatusViewModel", "com.example.downloader.ui.tabs.TabsViewModel"
                , "com.example.downloader.ui.videoplayer.VideoPlayerViewModel"});
        // A new set and a new factory-factory are built on every call; nothing is cached.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, new n4.h_2(singletonImpl, activityRetainedImpl, 0));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return a();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call gives a new builder bound to this activity component and the singleton.
        return new FragmentCBuilder(singletonImpl, componentImpl);
    }
}
