/*
 * Factory that builds a new DialogAdLoadingBinding on each get call. It passes the constant 12,
 * the application, the a_2 instance and the shared background executor.
 */
package app.consent;

import android.app.Application;

import app.anim.Animatable;
import app.di.DialogAdLoadingBinding;

public final class ApplicationParamsProvider implements Factory<DialogAdLoadingBinding> {
  public final Provider<Application> applicationProvider;
  public final Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider;

  public ApplicationParamsProvider(Provider<Application> applicationProvider, Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider) {
    this.applicationProvider = applicationProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public final DialogAdLoadingBinding get() {
    Application application = applicationProvider.get();
    com.google.android.gms.internal.consent_sdk.a_2 sdk = sdkProvider.get();
    BackgroundExecutor executor = Threads.backgroundExecutor;
    // Fails fast if the shared background executor has not been set, before any binding is built.
    Animatable.checkNotNull(executor);
    return new DialogAdLoadingBinding(12, application, sdk, executor);
  }
}
