/*
 * Holds shared form and listener references, plus a provider fixed at construction.
 */
package app.consent;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentState {

  public final AtomicReference formRef = new AtomicReference<>();

  /**
   * Wrapped by ConsentTask as the form's shown listener.
   */
  public final AtomicReference listenerRef = new AtomicReference<>();
  public final Provider provider;

  public ConsentState(Provider provider) {
    this.provider = provider;
  }
}
