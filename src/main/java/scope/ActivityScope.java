/*
 * Thin wrapper over a Snackbar: make builds it, show displays it, and getView exposes the
 * Snackbar's own view.
 */
package scope;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The app's message bar: a Snackbar of long duration that a newer message replaces.
 */
public final class ActivityScope {
    public final Snackbar snackbar;

    public ActivityScope(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static ActivityScope make(View view, String message) {
        // make is the only factory, so every bar created through it uses LENGTH_LONG.
        return new ActivityScope(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
    }

    public final View getView() {
        return snackbar.getView();
    }

    public final void show() {
        snackbar.show();
    }

    /** Dismisses the bar; the event (3: replaced by a newer message) is that of Snackbar's callbacks. */
    public final void dispatchDismiss(int event) {
        snackbar.dismiss();
    }
}
