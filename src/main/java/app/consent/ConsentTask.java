/*
 * Runnable that loads a consent form in mode 0 and, in any other mode, evaluates a JavaScript
 * snippet in a ConsentWebView.
 */
package app.consent;

import androidx.lifecycle.z0_2;

import app.settings.ItemCallback;
import app.tasks.TaggedCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object arg;

  public ConsentTask(Object target, int mode, Object arg) {
    this.mode = mode;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0: {
        ConsentState state = (ConsentState) target;
        ConsentForm form = (ConsentForm) arg;
        AtomicReference listenerRef = state.listenerRef;
        // The shown listener is a TaggedCallback built around the state's listener reference and
        // the constant 25.
        ItemCallback shownListener = new TaggedCallback(listenerRef, 25);
        form.load(shownListener, z0_2.E);
        return;
      }
      default: {
        ConsentWebView webView = (ConsentWebView) target;
        String evaluate = (String) arg;
        boolean evaluateJs2;
        // Support for evaluateJavascript is probed once per process under the class lock. An
        // IllegalStateException marks it unsupported, and later calls reuse the cached answer.
        synchronized (JsSupportCache.class) {
          if (JsSupportCache.evaluateSupported == null) {
            try {
              webView.evaluateJavascript("(function(){})()", null);
              JsSupportCache.evaluateSupported = true;
            } catch (IllegalStateException ise) {
              JsSupportCache.evaluateSupported = false;
            }
          }
          evaluateJs2 = JsSupportCache.evaluateSupported;
        }
        if (evaluateJs2) {
          webView.evaluateJavascript(evaluate, null);
        } else {
          // The fallback runs the same code as a javascript: URL; for example,
          // "UMP_messagePresented();" becomes "javascript:UMP_messagePresented();".
          webView.loadUrl("javascript:".concat(evaluate));
        }
      }
    }
  }
}
