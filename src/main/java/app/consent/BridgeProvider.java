/*
 * Factory that assembles an e_2 object on each get call from the application, the web context, the
 * main-thread handler, the background executor, an ExecutorHolder, a DialogAdLoadingBinding, the
 * consent form, the a_2 instance and the constant 9. Every provider is asked again on each call,
 * so unscoped providers yield new instances.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

import app.anim.Animatable;
import app.di.DialogAdLoadingBinding;

public final class BridgeProvider implements Factory<android.support.v4.media.e_2> {
  public final Provider<Application> applicationProvider;
  public final Provider<WebContext> contextProvider;
  public final Provider<ExecutorHolder> executorProvider;
  public final Provider<DialogAdLoadingBinding> listenerProvider;
  public final Provider<ConsentForm> formProvider;
  public final Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider;

  public BridgeProvider(Provider<Application> applicationProvider, Provider<WebContext> contextProvider, Provider<ExecutorHolder> executorProvider, Provider<DialogAdLoadingBinding> listenerProvider, Provider<ConsentForm> formProvider, Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider) {
    this.applicationProvider = applicationProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.listenerProvider = listenerProvider;
    this.formProvider = formProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public final android.support.v4.media.e_2 get() {
    Application application = applicationProvider.get();
    WebContext context = contextProvider.get();
    Handler handler = Threads.mainHandler;
    // Both shared thread objects are null-checked before any provider is queried, so a missing
    // handler or executor fails before other work starts.
    Animatable.checkNotNull(handler);
    BackgroundExecutor executor = Threads.backgroundExecutor;
    Animatable.checkNotNull(executor);
    ExecutorHolder executorHolder = executorProvider.get();
    // listenerProvider must be an ApplicationParamsProvider; any other Provider implementation
    // fails here with ClassCastException.
    DialogAdLoadingBinding listener = ((ApplicationParamsProvider) listenerProvider).get();
    ConsentForm form = formProvider.get();
    com.google.android.gms.internal.consent_sdk.a_2 sdk = sdkProvider.get();
    return new android.support.v4.media.e_2(application, context, handler, executor, executorHolder,
        listener, form, sdk, 9);
  }
}
