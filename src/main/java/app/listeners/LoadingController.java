package app.listeners;

import android.app.Dialog;
import android.util.Log;

import androidx.fragment.app.r0_2;
import androidx.fragment.app.x_2;

import com.example.downloader.dialogs.LoadingDialog;

/**
 * Holds at most one loading dialog at a time for showing and hiding a blocking progress indicator.
 */
public final class LoadingController {
    public LoadingDialog loadingDialog;

    public final void hideLoading() {
        // Dismissal errors are logged and swallowed so hiding never crashes the caller; the
        // reference is cleared only when dismissal succeeds.
        try {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.n0(false, false);
            }
            this.loadingDialog = null;
        } catch (Exception e) {
            Log.e("Loader", "hideLoading: ", e);
        }
    }

    public final void showLoading(x_2 fragment) {
        LoadingDialog loadingDialog2 = new LoadingDialog();
        // The dialog is made non-cancelable before showing so the user cannot dismiss it while
        // work is running.
        loadingDialog2.B0 = false;
        Dialog dialog = loadingDialog2.G0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        // The previous dialog reference is overwritten without being dismissed, so call
        // hideLoading first.
        this.loadingDialog = loadingDialog2;
        if (!loadingDialog2.H()) {
            r0_2 manager = fragment.r();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.c((String) null);
            LoadingDialog loadingDialog3 = this.loadingDialog;
            if (loadingDialog3 != null) {
                loadingDialog3.t0(transaction, "LoadingDialog");
            }
        }
    }
}
