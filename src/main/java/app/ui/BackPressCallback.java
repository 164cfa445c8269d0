/*
 * Handles back presses according to kind: kind 0 swallows the press, and any other kind logs and
 * calls the main fragment's home-tab selector.
 */
package app.ui;

import android.util.Log;

import androidx.activity.OnBackPressedCallback;

import com.example.downloader.ui.mainfragment.MainFragment;

import callbacks.ActionCallback;

// kind 0 ignores back presses, otherwise back is forwarded to the home-tab selector
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;

    public BackPressCallback(int kind) {
        // Created enabled, so it intercepts back presses from registration on; if no selector is
        // set, the press is still consumed with no effect.
        super(true);
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                return;
            default:
                Log.i("SettingsFragment", "handleOnBackPressed: ");
                kotlin.jvm.functions.Function0 actionCallback = MainFragment.Companion.getHomeTabSelector();
                if (actionCallback != null) {
                    actionCallback.invoke();
                    return;
                }
                return;
        }
    }
}
