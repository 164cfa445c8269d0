/*
 * Closes the copy-link dialog when a view bound to this listener is clicked, whatever action code
 * it was created with.
 */
package app.listeners;

import android.view.View;

import com.example.downloader.dialogs.CopyLinkDialog;

public final class CopyLinkClickListener implements View.OnClickListener {

    public final int action;
    public final CopyLinkDialog dialog;

    public CopyLinkClickListener(CopyLinkDialog copyLinkDialog, int action) {
        this.action = action;
        this.dialog = copyLinkDialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 and every other value take the same dismiss path.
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
