/*
 * Factory that builds a new ValueHolder on every get call, from the application its provider
 * supplies and the fixed value 27.
 */
package app.consent;

import android.app.Application;

import app.common.ValueHolder;

public final class ApplicationInfoProvider implements Factory<ValueHolder> {
  public final Provider<Application> applicationProvider;

  public ApplicationInfoProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final ValueHolder get() {
    return new ValueHolder(applicationProvider.get(), 27);
  }

}
