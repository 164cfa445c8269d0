/*
 * View-model component: it keeps one ViewModelSwitchingProvider per view model, with ids 0 to 8,
 * and gives Hilt a map from each view model's class name to its provider. The providers are not
 * wrapped in DoubleCheck, so each get() builds a new view model. Shared pieces such as the
 * repository still come cached from the singleton component. The assisted map is empty, so no view
 * model here takes assisted arguments.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

public final class ViewModelProviders implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    ViewModelComponent, GeneratedComponent {
  public final SingletonCImpl singletonImpl;

  public ViewModelSwitchingProvider allVideosViewModelProvider;

  public ViewModelSwitchingProvider downloadsViewModelProvider;

  public ViewModelSwitchingProvider historyViewModelProvider;

  public ViewModelSwitchingProvider homeMainViewModelProvider;

  public ViewModelSwitchingProvider homeViewModelProvider;

  public ViewModelSwitchingProvider settingsViewModelProvider;

  public ViewModelSwitchingProvider statusViewModelProvider;

  public ViewModelSwitchingProvider tabsViewModelProvider;

  public ViewModelSwitchingProvider videoPlayerViewModelProvider;

  public ViewModelProviders(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonImpl = singletonImpl;

    // The providers hold only references; nothing is built until Hilt calls get() on one of them.
    initialize();

  }

  private void initialize() {
    this.allVideosViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 0);

    this.downloadsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 1);

    this.historyViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 2);

    this.homeMainViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 3);

    // For example, id 4 makes get() build a HomeViewModel and set its apiKey from remote config.
    this.homeViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 4);

    this.settingsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 5);

    this.statusViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 6);

    this.tabsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 7);

    this.videoPlayerViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 8);
  }

  @Override
  public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // A new map on every call. Each key must equal a class name listed in
    // ViewModelComponentImpl.a(), and the provider behind it must build an instance of that class.
    Map<String, Provider<ViewModel>> map = new HashMap<>();
    // The raw cast fits the untyped provider into the map, so the compiler cannot check that the
    // id behind each key builds that key's class.
    map.put("com.example.downloader.ui.player.allvideos.AllVideosViewModel", (Provider) allVideosViewModelProvider);
    map.put("com.example.downloader.ui.downloads.DownloadsViewModel", (Provider) downloadsViewModelProvider);
    map.put("com.example.downloader.ui.history.HistoryViewModel", (Provider) historyViewModelProvider);
    map.put("com.example.downloader.ui.homemain.HomeMainViewModel", (Provider) homeMainViewModelProvider);
    map.put("com.example.downloader.ui.home.HomeViewModel", (Provider) homeViewModelProvider);
    map.put("com.example.downloader.ui.settings.SettingsViewModel", (Provider) settingsViewModelProvider);
    map.put("com.example.downloader.ui.whatsapp.status.StatusViewModel", (Provider) statusViewModelProvider);
    map.put("com.example.downloader.ui.tabs.TabsViewModel", (Provider) tabsViewModelProvider);
    map.put("com.example.downloader.ui.videoplayer.VideoPlayerViewModel", (Provider) videoPlayerViewModelProvider);
    return map;
  }

  @Override
  public Map<String, Object> getHiltViewModelAssistedMap() {
    // Empty, so Hilt finds no assisted factory for any of these keys.
    return Collections.emptyMap();
  }
}
