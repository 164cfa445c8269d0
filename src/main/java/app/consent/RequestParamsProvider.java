/*
 * Factory that builds a DialogAdLoadingBinding on every get call from the constant 11, an
 * ExecutorHolder, a binding from ApplicationParamsProvider and the a_2 instance.
 */
package app.consent;

import app.di.DialogAdLoadingBinding;

public final class RequestParamsProvider implements Factory<DialogAdLoadingBinding> {
  public final Provider<ExecutorHolder> executorProvider;
  public final Provider<DialogAdLoadingBinding> requestProvider;
  public final Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider;

  public RequestParamsProvider(Provider<ExecutorHolder> executorProvider, Provider<DialogAdLoadingBinding> requestProvider, Provider<com.google.android.gms.internal.consent_sdk.a_2> sdkProvider) {
    this.executorProvider = executorProvider;
    this.requestProvider = requestProvider;
    this.sdkProvider = sdkProvider;
  }

  @Override
  public final DialogAdLoadingBinding get() {
    // requestProvider must be an ApplicationParamsProvider; any other implementation fails the
    // cast.
    return new DialogAdLoadingBinding(11, executorProvider.get(), ((ApplicationParamsProvider) requestProvider).get(), sdkProvider.get());
  }
}
