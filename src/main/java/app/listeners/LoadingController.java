/*
 * Shows a non-cancelable loading dialog as a child of a given fragment and later dismisses it. The
 * last dialog it showed is kept in a field so hideLoading can reach it.
 */
package app.listeners;

import android.app.Dialog;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.downloader.dialogs.LoadingDialog;

public final class LoadingController {
    /**
     * Null until showLoading runs, and null again after a successful hideLoading.
     */
    public LoadingDialog loadingDialog;

    public final void hideLoading() {
        try {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            }
            this.loadingDialog = null;
        } catch (Exception e) {
            // If dismiss throws, the failure is only logged and the field keeps its reference.
            Log.e("Loader", "hideLoading: ", e);
        }
    }

    public final void showLoading(Fragment fragment) {
        LoadingDialog loadingDialog2 = new LoadingDialog();
        loadingDialog2.setCancelable(false);
        // The dialog fragment may have no Dialog yet, so cancelability is also set on the fragment
        // itself.
        Dialog dialog = loadingDialog2.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        this.loadingDialog = loadingDialog2;
        if (!loadingDialog2.isAdded()) {
            FragmentManager manager = fragment.getChildFragmentManager();
            manager.getClass();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.addToBackStack((String) null);
            LoadingDialog loadingDialog3 = this.loadingDialog;
            if (loadingDialog3 != null) {
                loadingDialog3.show(transaction, "LoadingDialog");
            }
        }
    }
}
