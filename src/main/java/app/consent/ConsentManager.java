/*
 * One class with three uses, chosen by the constructor. The Application constructor wires the
 * consent object graph, wrapping some factories in SingletonProvider so they are built once. The
 * view constructor holds layout views for getLayout. The no-argument and MediaEntry constructors
 * hold builder parts that buildRequest turns into a MediaEntry. Fields are typed Object and cast
 * inside each method, so a method works only on an instance made by the matching constructor.
 */
package app.consent;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.ValueHolder;
import app.core.Module;
import app.di.DialogAdLoadingBinding;
import app.events.BillingEventFactory;
import app.factory.TaggedFactory;
import app.inject.ComponentBuilder;
import app.media.AdSettings;
import app.media.Clipping;
import app.media.ClippingBuilder;
import app.media.EntryMetadata;
import app.media.LiveSettings;
import app.media.LiveSettingsBuilder;
import app.media.LocalSettings;
import app.media.MediaEntry;
import app.media.Protection;
import app.media.ProtectionBuilder;
import app.media.RequestExtras;
import app.settings.SettingsFactory;
import app.tasks.TaggedCallback;

import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ConsentManager {
  /**
   * Process-wide instance, created once by getInstance under the class lock.
   */
  public static ConsentManager instance;
  /**
   * Set to 0 by the Application constructor and 1 by the no-argument constructor; the view
   * constructor takes it as an argument.
   */
  public int state;
  public Object requestInfo;
  public Object consentConfig;
  public Object testDevices;
  public Object tokens;
  public Object deviceInfo;
  public Object consentInfo;
  public Object root;
  public Object base;
  public Object metadata;
  public Object debugSettings;
  public Object requestor;
  public Object callback;
  public Object cachedState;

  public ConsentManager(Application application) {
    state = 0;
    root = this;
    androidx.fragment.app.s_2 applicationProvider = androidx.fragment.app.s_2.l(application);
    base = applicationProvider;
    // metadata, requestInfo, testDevices, requestor and consentInfo are singleton-wrapped and
    // build their value on the first get. debugSettings, tokens, callback, cachedState and
    // deviceInfo are plain factories that build anew on every get.
    this.metadata = SingletonProvider.of(new TaggedFactory(applicationProvider, 23));
    this.requestInfo = SingletonProvider.of(SettingsFactory.INSTANCE);
    TaggedCallback configCallback = new TaggedCallback(this, 24);
    this.consentConfig = configCallback;
    Module module = BillingEventFactory.MODULE;
    this.testDevices = SingletonProvider.of(new FormShower(configCallback, module));
    this.debugSettings = new ApplicationInfoProvider(applicationProvider);
    // debugSettings is an ApplicationInfoProvider, which is the class the cast in
    // ConfigParamsProvider.get requires.
    this.tokens = new ConfigParamsProvider(applicationProvider, (Provider) debugSettings, (Provider) metadata);
    this.requestor = SingletonProvider.of(new ValueHolder(module, 29));
    ApplicationParamsProvider applicationParams = new ApplicationParamsProvider(applicationProvider, (Provider) metadata);
    this.callback = applicationParams;
    // applicationParams is passed as an ApplicationParamsProvider, matching the cast in
    // RequestParamsProvider.get.
    this.cachedState = new RequestParamsProvider((Provider) requestor, applicationParams, (Provider) metadata);
    Provider tokensProvider = (Provider) tokens;
    // tokens and cachedState are a ConfigParamsProvider and a RequestParamsProvider, which satisfy
    // the casts in ConsentFormProvider.get.
    ConsentFormProvider formProvider = new ConsentFormProvider(applicationProvider, (Provider) requestInfo, (Provider) metadata, (Provider) testDevices, tokensProvider, (Provider) cachedState, (Provider) requestor);
    this.deviceInfo = formProvider;
    this.consentInfo = SingletonProvider.of(new DialogAdLoadingBinding(13, this.metadata, formProvider, this.testDevices));
  }

  /**
   * Returns the shared instance, creating it on the first call from the application context so no
   * activity is retained. Later calls ignore the context argument.
   */
  public static ConsentManager getInstance(Context context) {
    synchronized (ConsentManager.class) {
      if (instance == null) {
        ComponentBuilder builder = new ComponentBuilder();
        Application app = (Application) context.getApplicationContext();
        Objects.requireNonNull(app);
        builder.application = app;
        instance = new ConsentManager(app);
      }
      return instance;
    }
  }

  public final MediaEntry buildRequest() {
    ProtectionBuilder protection = (ProtectionBuilder) this.consentConfig;
    // Requires that a license URI is set only together with a DRM scheme.
    com.bumptech.glide.e_2.k(protection.licenseUri == null || protection.scheme != null);
    Uri uri = (Uri) base;
    Protection drm = null;
    LocalSettings local;
    // With no URI, no local settings are built, so mime type, DRM, ads, stream keys, cache key,
    // subtitles and tag are all left out of the entry.
    if (uri != null) {
      String mimeType = (String) this.metadata;
      ProtectionBuilder drmBuilder = (ProtectionBuilder) this.consentConfig;
      // Protection is built only when a scheme is set; otherwise drm stays null.
      if (drmBuilder.scheme != null) {
        drm = new Protection(drmBuilder);
      }
      AdSettings ads = (AdSettings) this.requestor;
      List streamKeys = (List) this.testDevices;
      String cacheKey = (String) this.debugSettings;
      ImmutableList subtitles = (ImmutableList) this.tokens;
      Object tag = this.callback;
      local = new LocalSettings(uri, mimeType, drm, ads, streamKeys, cacheKey, subtitles, tag);
    } else {
      local = null;
    }
    String id = (String) this.root;
    // A null id becomes the empty string, so the entry always gets a non-null media id.
    String mediaId = id == null ? "" : id;
    ClippingBuilder clippingBuilder = (ClippingBuilder) this.requestInfo;
    Clipping clipping = new Clipping(clippingBuilder);
    LiveSettingsBuilder liveBuilder = (LiveSettingsBuilder) this.deviceInfo;
    LiveSettings live = new LiveSettings(liveBuilder.targetOffset, liveBuilder.minOffset, liveBuilder.maxOffset,
        liveBuilder.minSpeed, liveBuilder.maxSpeed);
    EntryMetadata stored = (EntryMetadata) this.cachedState;
    // Null metadata falls back to EntryMetadata.EMPTY.
    EntryMetadata entryMetadata = stored == null ? EntryMetadata.EMPTY : stored;
    RequestExtras extras = (RequestExtras) this.consentInfo;
    return new MediaEntry(mediaId, clipping, local, live, entryMetadata, extras);
  }

  /**
   * Every branch returns root cast to ConstraintLayout, so this works only on an instance made by
   * the view constructor.
   */
  public final ConstraintLayout getLayout() {
    switch (state) {
      case 2:
        return (ConstraintLayout) root;
      case 3:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  /**
   * Stores the given views in the shared fields for the layout role; the parameters typed Object
   * are kept without casting.
   */
  public ConsentManager(
      ConstraintLayout root,
      FrameLayout dialogHeaderContainer,
      Object btnCancel,
      View viewPager,
      View btnNavigationToTouch,
      View tabsLayout,
      Object actionMusicGauge,
      View dialogHeaderContainer2,
      View bannerAdContainer,
      View textView2,
      View divider,
      View progressText,
      Object textView,
      int state) {
    this.state = state;
    this.root = root;
    this.base = dialogHeaderContainer;
    this.metadata = btnCancel;
    this.requestInfo = viewPager;
    this.consentConfig = btnNavigationToTouch;
    this.testDevices = tabsLayout;
    this.debugSettings = actionMusicGauge;
    this.tokens = dialogHeaderContainer2;
    this.requestor = bannerAdContainer;
    this.callback = textView2;
    this.cachedState = divider;
    this.deviceInfo = progressText;
    this.consentInfo = textView;
  }

  public ConsentManager(MediaEntry entry, int flags) {
    this(entry);
  }

  /**
   * Starts an empty media request with fresh builders, no stream keys, no subtitles and empty
   * request extras. root, base and cachedState stay null, so buildRequest then gives an empty id
   * and no local settings.
   */
  public ConsentManager() {
    state = 1;
    requestInfo = new ClippingBuilder();
    consentConfig = new ProtectionBuilder();
    testDevices = Collections.emptyList();
    tokens = ImmutableList.of();
    deviceInfo = new LiveSettingsBuilder();
    consentInfo = RequestExtras.EMPTY;
  }

  /**
   * Copies an existing entry back into builder form, so buildRequest on the result rebuilds an
   * equivalent entry. Local fields are copied only when the entry has local settings; otherwise
   * the no-argument defaults remain.
   */
  public ConsentManager(MediaEntry entry) {
    this();
    Clipping clipping = entry.clipping;
    requestInfo = new ClippingBuilder(clipping);
    root = entry.mediaId;
    cachedState = entry.metadata;
    LiveSettings live = entry.liveConfig;
    deviceInfo = new LiveSettingsBuilder(live);
    consentInfo = entry.requestMetadata;
    LocalSettings local = entry.localConfig;
    if (local != null) {
      debugSettings = local.customCacheKey;
      metadata = local.mimeType;
      base = local.uri;
      testDevices = local.streamKeys;
      tokens = local.subtitles;
      callback = local.tag;
      Protection protection = local.protection;
      // A fresh ProtectionBuilder is used when no protection is present, so consentConfig stays
      // non-null for the check in buildRequest.
      consentConfig = protection != null ? new ProtectionBuilder(protection) : new ProtectionBuilder();
      requestor = local.ads;
    }
  }
}
