/*
 * Joins a shown listener and an error listener into one object, so ConsentForm.load can store both
 * in a single reference. Each callback forwards only to its own listener.
 */
package app.consent;

import app.billing.BillingResult;
import app.settings.EventHandler;
import app.settings.ItemCallback;

public final class ListenerPair implements ItemCallback, EventHandler {
  public final ItemCallback shownListener;
  public final EventHandler errorListener;

  public ListenerPair(ItemCallback shownListener, EventHandler errorListener) {
    this.shownListener = shownListener;
    this.errorListener = errorListener;
  }

  @Override
  public final void onItem(ConsentForm form) {
    shownListener.onItem(form);
  }

  @Override
  public final void handle(BillingResult result) {
    errorListener.handle(result);
  }
}
