/*
 * Closes the YouTube sheet when a view bound to this listener is clicked, for action 0 and any
 * other value alike.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.dialogs.YoutubeBottomSheet;

public final class YoutubeClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The sheet this listener dismisses; the action code does not change that.
     */
    public final YoutubeBottomSheet dialog;

    public YoutubeClickListener(YoutubeBottomSheet youtubeBottomSheet, int action) {
        this.action = action;
        this.dialog = youtubeBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
