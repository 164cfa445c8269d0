/*
 * Factory that builds a FragmentDownloadingBinding on each get call. It uses the application,
 * consent settings, main handler, background executor, a_2 instance, consent state, two
 * DialogAdLoadingBinding objects, an ExecutorHolder and the constant 5. Every dependency is pulled
 * again per call, so only singleton-wrapped providers share instances.
 */
package app.consent;

import android.app.Application;
import android.os.Handler;

import app.anim.Animatable;
import app.databinding.FragmentDownloadingBinding;
import app.di.DialogAdLoadingBinding;

public final class ConsentFormProvider implements Factory<FragmentDownloadingBinding> {
  public final Provider<Application> applicationProvider;
  public final Provider<ConsentSettings> dependencyProvider;
  public final Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider;
  public final Provider<ConsentState> stateProvider;
  public final Provider<DialogAdLoadingBinding> configProvider;
  public final Provider<DialogAdLoadingBinding> requestProvider;
  public final Provider<ExecutorHolder> executorProvider;

  public ConsentFormProvider(
      Provider<Application> applicationProvider, Provider<ConsentSettings> dependencyProvider, Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider, Provider<ConsentState> stateProvider, Provider<DialogAdLoadingBinding> configProvider, Provider<DialogAdLoadingBinding> requestProvider, Provider<ExecutorHolder> executorProvider) {
    this.applicationProvider = applicationProvider;
    this.dependencyProvider = dependencyProvider;
    this.sdkProvider = sdkProvider;
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
    this.requestProvider = requestProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public final FragmentDownloadingBinding get() {
    Application application = applicationProvider.get();
    ConsentSettings settings = dependencyProvider.get();
    Handler handler = Threads.mainHandler;
    // The shared thread objects are null-checked first, so a missing handler or executor fails
    // before any provider is asked.
    Animatable.checkNotNull(handler);
    BackgroundExecutor executor = Threads.backgroundExecutor;
    Animatable.checkNotNull(executor);
    com.google.android.gms.internal.consent_sdk.a_2 sdk = sdkProvider.get();
    ConsentState state = stateProvider.get();
    // configProvider must be a ConfigParamsProvider and requestProvider a RequestParamsProvider.
    // Other implementations throw ClassCastException here; ConsentManager wires exactly these
    // classes.
    DialogAdLoadingBinding config = ((ConfigParamsProvider) configProvider).get();
    DialogAdLoadingBinding request = ((RequestParamsProvider) requestProvider).get();
    ExecutorHolder executorHolder = executorProvider.get();
    return new FragmentDownloadingBinding(application, settings, handler, executor,
        sdk, state, config, request, executorHolder, 5);
  }
}
