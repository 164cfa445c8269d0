/*
 * Listener called when the activity's context becomes available. It performs the activity's
 * one-time component access.
 */
package app.dispatch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.ui.ManagedActivity;

/**
 * Runs the activity's Hilt injection once its context is available (kind 1: MainActivity).
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    public final Object owner;
    public final int kind;

    public ContextAvailableListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onContextAvailable(Context context) {
        ManagedActivity activity = (ManagedActivity) owner;
        // The injected flag makes this run once even if the callback fires again. Calling
        // generatedComponent() is the whole effect, and getClass() only keeps the result from
        // being discarded.
        if (!activity.injected) {
            activity.injected = true;
            activity.generatedComponent().getClass();
        }
    }
}
