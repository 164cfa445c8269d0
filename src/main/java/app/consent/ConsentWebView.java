package app.consent;

import android.os.Handler;
import android.webkit.WebView;

/** A WebView that runs JavaScript calls through its handler. */
public final class ConsentWebView extends WebView {
  /**
   * Always 0; it is not read in this class.
   */
  public static final int DEFAULT_MODE;
  public boolean ready;
  public final Handler handler;
  public final android.support.v4.media.e_2 bridge;

  static {
    DEFAULT_MODE = 0;
  }

  public ConsentWebView(WebContext activity, Handler handler, android.support.v4.media.e_2 bridge) {
    super(activity);
    this.ready = false;
    this.handler = handler;
    this.bridge = bridge;
  }

  /**
   * Evaluates a JavaScript function with the specified parameter.
   */
  public final void evaluate(String func, String param) {
    // param is inserted as raw script text; "" gives a call with no arguments, e.g.
    // UMP_messagePresented();.
    String evaluate = func + "(" + param + ");";
    ConsentTask task = new ConsentTask(this, 1, evaluate);
    // Evaluation is posted to the handler and never runs inline on the caller's thread.
    handler.post(task);
  }
}
