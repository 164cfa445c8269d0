package com.example.downloader.ui.downloads.downloadedstatus;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.w0_2;

import be.a0_2;

import checks.NullChecks;

import com.example.downloader.ui.whatsapp.status.model.Status;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import fragmentbinding.FragmentDownloadingBinding;

import app.consent.t;

/**
 * Handles both the system delete-request result and the fragment's confirm-delete result.
 */
public final class DownloadedStatusCallbacks implements w0_2, androidx.activity.result.a_2 {
    public final DownloadedStatusFragment fragment;

    public DownloadedStatusCallbacks(DownloadedStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int requestCode = DownloadedStatusFragment.REQUEST_CODE;
        final DownloadedStatusFragment this$0 = this.fragment;
        NullChecks.checkParameterNotNull("this$0", this$0);
        Log.i("DownloadedStatusFragment", "deleteIntentLauncher: " + (activityResult.y == -1));
        // -1 is Activity.RESULT_OK; any other code, cancel included, shows the failure message.
        if (activityResult.y == -1) {
            t.L(t.w(this$0), a0_2.b, null, new DownloadedStatusFragment$deleteIntentLauncher$1$1(this$0, null), 2);
            return;
        }
        FragmentDownloadingBinding fragmentDownloadingBinding = this$0.binding;
        // Assumes the view binding still exists when the result comes back.
        NullChecks.checkNotNull(fragmentDownloadingBinding);
        ConstraintLayout root = fragmentDownloadingBinding.getRoot();
        NullChecks.checkExpressionNotNull("getRoot(...)", root);
        String message = this$0.y(R.string.failed);
        NullChecks.checkExpressionNotNull("getString(...)", message);
        AppExtensions.showMessage(root, message);
    }

    @Override
    public final void j(Bundle bundle, String str) {
        int requestCode = DownloadedStatusFragment.REQUEST_CODE;
        final DownloadedStatusFragment this$0 = this.fragment;
        NullChecks.checkParameterNotNull("this$0", this$0);
        NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
        Status status = this$0.getViewModel().selectedStatus;
        // With no selected status the confirmation does nothing.
        if (status != null) {
            this$0.getViewModel().deleteStatus(status, this$0.deleteIntentLauncher);
        }
    }
}
