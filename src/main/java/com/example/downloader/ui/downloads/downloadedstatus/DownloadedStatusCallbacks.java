/*
 * Handles both steps of deleting a downloaded status in DownloadedStatusFragment. A fragment
 * result asks the view model to delete the selected status and hands it the fragment's
 * deleteIntentLauncher. An activity result then either finishes the deletion or shows a failure
 * message. Both steps read the view model's selectedStatus, so it must stay set between them.
 */
package com.example.downloader.ui.downloads.downloadedstatus;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import checks.NullChecks;

import com.example.downloader.ui.whatsapp.status.model.Status;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentDownloadedStatusBinding;

public final class DownloadedStatusCallbacks implements FragmentResultListener, ActivityResultCallback<ActivityResult> {
    public final DownloadedStatusFragment fragment;

    public DownloadedStatusCallbacks(DownloadedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        final DownloadedStatusFragment this$0 = this.fragment;
        NullChecks.checkParameterNotNull("this$0", this$0);
        Log.i("DownloadedStatusFragment", "deleteIntentLauncher: " + (activityResult.getResultCode() == -1));
        // -1 is Activity.RESULT_OK; on that code the still-selected status is deleted, and with
        // nothing selected nothing happens.
        if (activityResult.getResultCode() == -1) {
            Status pending = this$0.getViewModel().selectedStatus;
            if (pending != null) this$0.getViewModel().deleteStatus(pending);
            return;
        }
        // Any other result code, such as a cancelled request, shows the failed string on the
        // fragment's root view, so the binding has to exist when the result arrives.
        FragmentDownloadedStatusBinding fragmentDownloadingBinding = this$0.binding;
        NullChecks.checkNotNull(fragmentDownloadingBinding);
        ViewGroup root = fragmentDownloadingBinding.getRoot();
        NullChecks.checkExpressionNotNull("getRoot(...)", root);
        String message = this$0.getString(R.string.failed);
        NullChecks.checkExpressionNotNull("getString(...)", message);
        AppExtensions.showMessage(root, message);
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        final DownloadedStatusFragment this$0 = this.fragment;
        NullChecks.checkParameterNotNull("this$0", this$0);
        NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
        Status status = this$0.getViewModel().selectedStatus;
        // Without a selected status the fragment result is ignored.
        if (status != null) {
            this$0.getViewModel().deleteDownloadedStatus(status, this$0.deleteIntentLauncher);
        }
    }
}
