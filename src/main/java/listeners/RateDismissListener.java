/*
 * One dismiss listener class shared by several dialogs, with the behaviour chosen by the type
 * given at construction. The rate-us dialogs of two screens only log their dismissal. Every other
 * dialog releases the StatusPaths.screenOpened guard, which HomeClickCallback sets before opening
 * it.
 */
package listeners;

import android.content.DialogInterface;
import android.util.Log;

import app.extensions.StatusPaths;


import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.ui.settings.SettingsFragment;

public final class RateDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Fixed at construction and read only by onDismiss.
     */
    public final int type;

    /**
     * Types 0 and 1 only log; every other value resets StatusPaths.screenOpened.
     */
    public RateDismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.type) {
            case 0: {
                Log.i("HomeFragment", "openRateUsDialog: rate us dialog dismissed");
                break;
            }
            case 1: {
                Log.i("MMainFragment", "openRateUsDialog: rate us dialog dismissed");
                break;
            }
            case 2: {
                int defaultIndex = SettingsFragment.DEFAULT_INDEX;
                // Clearing screenOpened lets the download button open a dialog again.
                // ClickListener ignores presses while it is true.
                StatusPaths.screenOpened = false;
                break;
            }
            // Any type other than 0, 1 or 2, negative values included, behaves exactly like type
            // 2.
            default: {
                int defaultIndex = SettingsFragment.DEFAULT_INDEX;
                StatusPaths.screenOpened = false;
                break;
            }
        }
    }
}
