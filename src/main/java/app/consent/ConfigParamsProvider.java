/*
 * Factory that builds a DialogAdLoadingBinding from the constant 14, the application, a
 * ValueHolder and the a_2 instance. Each dependency is resolved again on every get call.
 */
package app.consent;

import android.app.Application;

import app.common.ValueHolder;
import app.di.DialogAdLoadingBinding;

public final class ConfigParamsProvider implements Factory<DialogAdLoadingBinding> {
  public final Provider<Application> applicationProvider;
  public final Provider<ValueHolder> bridgeProvider;
  public final Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider;

  public ConfigParamsProvider(Provider<Application> applicationProvider, Provider<ValueHolder> bridgeProvider, Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider) {
    this.applicationProvider = applicationProvider;
    this.bridgeProvider = bridgeProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public final DialogAdLoadingBinding get() {
    // bridgeProvider is cast to ApplicationInfoProvider, so it must be that class; ConsentManager
    // passes one in.
    return new DialogAdLoadingBinding(14, applicationProvider.get(), ((ApplicationInfoProvider) bridgeProvider).get(), sdkProvider.get());
  }
}
