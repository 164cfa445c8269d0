/*
 * Class whose role depends on its constructor. Built with an Application, it caches one
 * SharedPreferences editor per file. As a factory, it turns its context into a ConsentState. As an
 * ItemCallback, it shows a loaded ConsentForm in a full-screen dialog and reports failures to a
 * ConsentResultHandler. context and editors are cast differently in each method, so each method
 * needs the matching constructor.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.anim.Animatable;
import app.extensions.ConsentResultHandler;
import app.settings.ItemCallback;

import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.HashMap;
import java.util.Map;

public final class FormShower implements ItemCallback, Factory {
    public Object editors;
    public final Object context;

    public FormShower(ConsentManager context) {
        this.context = context;
    }

    /**
     * Commits every cached editor. SharedPreferences.apply writes asynchronously, so the edits may
     * not be on disk when this returns.
     */
    public final void applyEditors() {
        for (SharedPreferences.Editor editor : ((Map<String, SharedPreferences.Editor>) editors).values()) {
            editor.apply();
        }
    }

    /**
     * Returns the cached editor for a preferences file, creating it with mode 0 on the first
     * request, so repeated calls for one name share a single editor.
     */
    public final SharedPreferences.Editor editorFor(String name) {
        if (!((Map) editors).containsKey(name)) {
            ((Map) editors).put(name, ((Context) context).getSharedPreferences(name, 0).edit());
        }
        return (SharedPreferences.Editor) ((Map) editors).get(name);
    }

    @Override
    public final Object get() {
        Provider provider = (Provider) context;
        // Fails fast if the shared background executor is missing.
        Animatable.checkNotNull(Threads.backgroundExecutor);
        return new ConsentState(provider);
    }

    @Override
    public final void onItem(ConsentForm form) {
        Activity activity = (Activity) context;
        ConsentResultHandler handler = (ConsentResultHandler) editors;

        Threads.checkMainThread();
        // The form can only be shown once.
        if (!form.loadRequested.compareAndSet(false, true)) {
            // When privacyOptionsPending is set, the caller is told to retry later; otherwise the
            // message says show is single-use.
            handler.onConsentResult(
                    new zzi(
                                    3,
                                    (form.privacyOptionsPending != true)
                                            ? "ConsentForm#show can only be invoked once."
                                            : "Privacy options form is being loading. Please try again later.")
                            .a());
            return;
        }
        // Callbacks are registered before the dialog is built and stored on the form, so
        // ConsentForm.destroy can unregister them.
        ConsentLifecycleCallbacks callback = new ConsentLifecycleCallbacks(form, activity);
        form.application.registerActivityLifecycleCallbacks(callback);
        form.activityCallbacks.set(callback);

        form.activityHolder.activity = activity;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(form.webView);
        // The dialog cannot be cancelled, so back presses do not dismiss the form.
        dialog.setCancelable(false);

        // Set up full screen.
        Window window = dialog.getWindow();
        if (window == null) {
            handler.onConsentResult(new zzi(3, "Activity with null windows is passed in.").a());
            return;
        }
        // Fills the screen with a fully transparent window background and hardware acceleration,
        // so the web page draws all visible content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        form.errorCallback.set(handler);

        dialog.show();
        form.dialog = dialog;
        // After showing, this becomes "UMP_messagePresented();" and is posted through the web
        // view's handler to run in the page.
        form.webView.evaluate("UMP_messagePresented", "");
    }

    /**
     * ConsentManager uses this with a TaggedCallback and a Module; onItem instead needs an
     * Activity and a ConsentResultHandler.
     */
    public FormShower(Object context, Object editors) {
        this.context = context;
        this.editors = editors;
    }

    public FormShower(Application context) {
        this.editors = new HashMap<>();
        this.context = context;
    }
}
