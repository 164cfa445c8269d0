/*
 * Passes each received value unchanged to a wrapped callback; both kinds behave identically, and a
 * null callback is rejected by the null check before any call.
 */
package app.ui;

import app.tasks.SuccessListener;

import com.example.downloader.ui.activities.MainActivity;

import callbacks.ViewCallback;
import checks.NullChecks;

// Forwards the received value to the wrapped function
public final class LiveDataObserver implements SuccessListener {
    public final ViewCallback function;
    public final int kind;

    /**
     * The kind only selects between two branches that run the same code, so any value works.
     */
    public LiveDataObserver(int kind, ViewCallback viewCallback) {
        this.kind = kind;
        this.function = viewCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        int currentKind = this.kind;
        ViewCallback viewCallback = this.function;
        switch (currentKind) {
            case 0: {
                boolean enabled = MainActivity.loggingEnabled;
                NullChecks.checkNotNullParameter("$tmp0", viewCallback);
                viewCallback.invoke(obj);
                return;
            }
            default: {
                boolean enabled = MainActivity.loggingEnabled;
                NullChecks.checkNotNullParameter("$tmp0", viewCallback);
                viewCallback.invoke(obj);
                return;
            }
        }
    }
}
