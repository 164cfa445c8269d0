package app.di;

/**
 * Holds one view-model provider per switchId; these are not wrapped the way the singleton
 * providers are, so each get() builds a new view model.
 */
public final class ViewModelProviders implements cd.e_2,
    ed.a_2 {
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

  /**
   * The activityRetainedCImpl argument is not stored; only singletonImpl is kept.
   */
  public ViewModelProviders(SingletonCImpl singletonImpl, ActivityRetainedCImpl activityRetainedCImpl) {
    this.singletonImpl = singletonImpl;

    initialize();

  }

  private void initialize() {
    // Each id here must match the case in ViewModelSwitchingProvider and the position of the key
    // in ViewModelComponentImpl.
    this.allVideosViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 0);

    this.downloadsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 1);

    this.historyViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 2);

    this.homeMainViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 3);

    this.homeViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 4);

    this.settingsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 5);

    this.statusViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 6);

    this.tabsViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 7);

    this.videoPlayerViewModelProvider = new ViewModelSwitchingProvider(singletonImpl, this, 8);
  }

}
