/*
 * Handles the no-WiFi sheet's buttons: action 0 runs the sheet's callback, if there is one, and
 * then closes the sheet, while every other action only closes it.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.dialogs.NoWiFiBottomSheet;

public final class NoWiFiClickListener implements View.OnClickListener {

    public final int action;
    public final NoWiFiBottomSheet dialog;

    public NoWiFiClickListener(NoWiFiBottomSheet noWiFiBottomSheet, int action) {
        this.action = action;
        this.dialog = noWiFiBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        NoWiFiBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0:
                // A sheet that the system restored has no callback; it only closes.
                if (sheet.callback != null) {
                    // The callback runs before dismiss, while the sheet is still open.
                    sheet.callback.invoke();
                }
                sheet.dismiss();
                return;
            // No callback runs on this path.
            default:
                sheet.dismiss();
                return;
        }
    }
}
