/*
 * Handles the how-to-download sheet's buttons: action 0 closes it, and any other action runs the
 * sheet's callbacks and then closes it.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.dialogs.HowToDownloadBottomSheet;
import com.example.downloader.utils.Utils;

public final class HowToDownloadClickListener implements View.OnClickListener {

    public final int action;
    public final HowToDownloadBottomSheet dialog;

    public HowToDownloadClickListener(HowToDownloadBottomSheet howToDownloadBottomSheet, int action) {
        this.action = action;
        this.dialog = howToDownloadBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        HowToDownloadBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0:
                sheet.dismiss();
                return;
            default:
                // When Utils.INSTANCE.isThrottleElapsed() returns false, the click is ignored and
                // the sheet stays open; the callbacks run before the sheet is dismissed.
                if (Utils.INSTANCE.isThrottleElapsed()) {
                    sheet.callbacks.invoke();
                    sheet.dismiss();
                }
                return;
        }
    }
}
