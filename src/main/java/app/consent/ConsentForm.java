/*
 * Owns one consent web form and its dialog. load builds a JavaScript-enabled web view, stores the
 * shown and error listeners, loads the form HTML and schedules a delayed task. FormShower then
 * shows that web view in a dialog and registers activity callbacks, and destroy undoes both. The
 * atomic fields hold state that can be swapped from different threads.
 */
package app.consent;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebSettings;

import app.anim.Animatable;
import app.settings.EventHandler;
import app.settings.ItemCallback;

import com.example.downloader.ui.home.HomeWebViewClient;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentForm {
    public Dialog dialog;
    public ConsentWebView webView;
    /**
     * Flipped once by FormShower.onItem through compareAndSet, so any later show attempt is
     * rejected.
     */
    public final AtomicBoolean loadRequested = new AtomicBoolean();
    public final AtomicReference callbacks = new AtomicReference<>();
    public final AtomicReference errorCallback = new AtomicReference<>();
    public final AtomicReference activityCallbacks = new AtomicReference<>();
    public boolean privacyOptionsPending = false;
    public final Application application;
    public final WebContext activityHolder;
    public final com.google.android.gms.internal.consent_sdk.a_2 sdk;
    public final HtmlData formData;
    public final Provider<ConsentWebView> webViewProvider;

    public ConsentForm(
            Application application,
            WebContext activityHolder,
            com.google.android.gms.internal.consent_sdk.a_2 sdk,
            HtmlData formData,
            Provider<ConsentWebView> webViewProvider) {
        this.application = application;
        this.activityHolder = activityHolder;
        this.sdk = sdk;
        this.formData = formData;
        this.webViewProvider = webViewProvider;
    }

    public final void load(ItemCallback shownListener, EventHandler errorListener) {
        // webViewProvider must be a ConsentWebViewProvider; its fields are read directly instead
        // of calling get, and the view is built here with the main handler.
        ConsentWebViewProvider provider = (ConsentWebViewProvider) webViewProvider;
        WebContext context = provider.applicationProvider.get();
        Handler handler = Threads.mainHandler;
        Animatable.checkNotNull(handler);
        android.support.v4.media.e_2 bridge = ((BridgeProvider) provider.bridgeProvider).get();
        webView = new ConsentWebView(context, handler, bridge);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        // ConsentWebView.evaluate calls functions in the page, so JavaScript must be enabled.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new HomeWebViewClient(webView));

        // Both listeners are kept in one ListenerPair so a single reference carries them.
        callbacks.set(new ListenerPair(shownListener, errorListener));

        // The HTML comes from memory, with formData.baseUrl as the base against which relative
        // URLs in the page resolve.
        webView.loadDataWithBaseURL(formData.baseUrl, formData.html, "text/html", "UTF-8", null);
        int timeoutMillis = 10 * 1000;
        // After 10,000 ms the main handler runs an f_2 task built from this form and the constant
        // 23.
        handler.postDelayed(new androidx.activity.f_2(this, 23), timeoutMillis);
    }

    public final void destroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Drops the activity reference so the form no longer holds the activity once dismissed.
        activityHolder.activity = null;
        // Remove any registered activity listener if not removed yet
        ConsentLifecycleCallbacks oldListener = (ConsentLifecycleCallbacks) activityCallbacks.getAndSet(null);
        if (oldListener != null) {
            oldListener.form.application.unregisterActivityLifecycleCallbacks(oldListener);
        }
    }

}
