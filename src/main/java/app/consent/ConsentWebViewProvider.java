/*
 * Factory that builds a new ConsentWebView on each get call from the web context, the main handler
 * and a bridge.
 */
package app.consent;

import android.os.Handler;

import app.anim.Animatable;

public final class ConsentWebViewProvider implements Factory {
  public final Provider<WebContext> applicationProvider;
  public final Provider<android.support.v4.media.e_2> bridgeProvider;

  public ConsentWebViewProvider(Provider<WebContext> applicationProvider, Provider<android.support.v4.media.e_2> bridgeProvider) {
    this.applicationProvider = applicationProvider;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public final Object get() {
    WebContext context = applicationProvider.get();
    Handler handler = Threads.mainHandler;
    Animatable.checkNotNull(handler);
    // bridgeProvider must be a BridgeProvider or this cast throws, so a fresh bridge is built for
    // every web view.
    android.support.v4.media.e_2 bridge = ((BridgeProvider) bridgeProvider).get();
    return new ConsentWebView(context, handler, bridge);
  }
}
