/*
 * Receives the system consent results that BaseActivity launches for deletes and renames. Kind 0
 * reports a delete outcome to the stored result listener, hides its fragment's loader on refusal,
 * and always clears the listener. Any other kind finishes the stored rename when approval arrives
 * on API 30 or later. It also offers a hook that moves a subscription activity to its purchased
 * state.
 */
package app.ui;

import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.extensions.AppExtensions;
import app.listeners.LoadingController;

import com.android.billingclient.api.BillingResult;
import app.folder.ui.FolderVideosClickListener;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import checks.NullChecks;
import scope.ActivityScope;

// kind 0 handles the delete request result, otherwise the write request result
public final class ResultCallback implements ActivityResultCallback {
    public final BaseActivity activity;
    public final int kind;

    public ResultCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int currentKind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (currentKind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                NullChecks.checkNotNullParameter("this$0", baseActivity);
                if (activityResult != null) {
                    // -1 is Activity.RESULT_OK, meaning the user approved the delete; any other
                    // code, such as a cancel, only hides the loading indicator without reporting
                    // failure.
                    if (activityResult.getResultCode() == -1) {
                        ResultListener resultListener = baseActivity.resultListener;
                        if (resultListener != null) {
                            ((FolderVideosClickListener) resultListener).onSuccess();
                        }
                    } else {
                        ResultListener failedListener = baseActivity.resultListener;
                        if (failedListener != null) {
                            FolderVideosClickListener clickListener = (FolderVideosClickListener) failedListener;
                            int listenerKind = clickListener.kind;
                            Fragment fragment = clickListener.fragment;
                            // Listener kind 0 belongs to a folder view and anything else to a
                            // playlist view, matching the choice deleteUris made when showing the
                            // loader.
                            switch (listenerKind) {
                                case 0:
                                    ((LoadingController) ((FolderVideosFragment) fragment).loader.getValue()).hideLoading();
                                    break;
                                default:
                                    ((LoadingController) ((PlayListFragment) fragment).loader.getValue()).hideLoading();
                                    break;
                            }
                        }
                    }
                    // The listener is cleared whatever the outcome, so the next delete must supply
                    // a new one.
                    baseActivity.resultListener = null;
                }
                return;
            default:
                ActivityResult writeResult = (ActivityResult) obj;
                NullChecks.checkNotNullParameter("this$0", baseActivity);
                // Only an approved write with a stored record on API 30 or higher finishes the
                // rename; a refused write leaves the pending fields as they were.
                if (writeResult != null && writeResult.getResultCode() == -1) {
                    ActivityScope scope = AppExtensions.snackBar;
                    if (Build.VERSION.SDK_INT >= 30) {
                        FileDownloaded fileDownloaded = baseActivity.pendingFile;
                        if (fileDownloaded != null) {
                            baseActivity.finishPendingWrite(fileDownloaded);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Valid only when the wrapped activity is a SubscriptionActivity, since the cast fails
     * otherwise. The billing result is only null-checked, and SubscriptionRunnable kind 5 marks
     * the user premium and leaves the screen on the UI thread.
     */
    public final void showSubscriptionState(BillingResult billingResult) {
        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) (Object) this.activity;
        NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
        NullChecks.checkNotNullParameter("it", billingResult);
        subscriptionActivity.runOnUiThread(new SubscriptionRunnable(subscriptionActivity, 5));
    }
}
