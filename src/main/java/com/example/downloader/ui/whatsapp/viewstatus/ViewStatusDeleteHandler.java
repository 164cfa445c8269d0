/*
 * Serves ViewStatusFragment as two callbacks around deletion. As a fragment result listener it
 * asks the view model to delete the status at the current position, passing the fragment's
 * deleteLauncher and a completion object built around the fragment. As an activity result callback
 * it takes the outcome of a delete request. On success it starts a coroutine, shows a deleted
 * snackbar and calls onDeleteCompleted. On any other outcome it shows a failed snackbar.
 */
package com.example.downloader.ui.whatsapp.viewstatus;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentResultListener;

import builders.CoroutineBuilders;

import com.example.downloader.ui.whatsapp.status.StatusViewModel;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.evdevio.location.mobile.call.locator.callerid.R;

import concurrency.CoroutineDispatchers;

import app.extensions.AppExtensions;

import checks.NullChecks;

import java.util.ArrayList;

import app.ui.binding.SessionBuilder;

public final class ViewStatusDeleteHandler
implements FragmentResultListener,
ActivityResultCallback {
    public final ViewStatusFragment fragment;

    public ViewStatusDeleteHandler(ViewStatusFragment viewStatusFragment) {
        this.fragment = viewStatusFragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult) object;
        ArrayList arrayList = ViewStatusFragment.statusList;
        ViewStatusFragment fragment = this.fragment;
        NullChecks.checkNotNullParameter("this$0", fragment);
        // -1 is Activity.RESULT_OK; the log records whether the request succeeded.
        Log.i("ViewStatusFragment", "deleteIntentLauncher: " + (activityResult.getResultCode() == -1));
        // Any other code, such as RESULT_CANCELED, takes the failure branch and changes nothing.
        if (activityResult.getResultCode() == -1) {
            // The coroutine runs in the fragment's lifecycle scope on the main dispatcher, so it
            // is cancelled with that lifecycle.
            CoroutineBuilders.launch(CoroutineBuilders.lifecycleScope(fragment), CoroutineDispatchers.Main, null, new ViewStatusFragment$deleteIntentLauncher$1$1(fragment, null), 2);
            SessionBuilder binding = fragment.binding;
            // binding must still be set, so this result has to arrive while the fragment's view
            // exists; otherwise checkNotNull throws.
            NullChecks.checkNotNull(binding);
            ConstraintLayout root = binding.getRoot();
            NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
            String message = fragment.getString(R.string.deleted);
            NullChecks.checkNotNullExpressionValue("getString(...)", message);
            AppExtensions.showSnackBar(root, message);
            fragment.onDeleteCompleted();
        } else {
            SessionBuilder binding = fragment.binding;
            NullChecks.checkNotNull(binding);
            ConstraintLayout root = binding.getRoot();
            NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
            String message = fragment.getString(R.string.failed);
            NullChecks.checkNotNullExpressionValue("getString(...)", message);
            AppExtensions.showSnackBar(root, message);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ArrayList arrayList = ViewStatusFragment.statusList;
        ViewStatusFragment fragment = this.fragment;
        NullChecks.checkNotNullParameter("this$0", fragment);
        // Only the request key is null-checked; the bundle is not read, so any result reaching
        // this listener starts a delete.
        NullChecks.checkNotNullParameter("<anonymous parameter 0>", requestKey);
        // Skips stale positions: with 3 statuses, positions 0 to 2 go ahead and 3 does nothing.
        // The statuses value is cast without a null check, so it must already hold a list.
        if (fragment.getViewModel().position < ((ArrayList) fragment.getViewModel().getStatuses().getValue()).size()) {
            StatusViewModel statusViewModel = fragment.getViewModel();
            Status status = fragment.getCurrentStatus();
            int n = fragment.getViewModel().position;
            ViewStatusFragment$setFragmentResultListener$1$1 onDeleted = new ViewStatusFragment$setFragmentResultListener$1$1(fragment);
            statusViewModel.deleteStatus(status, n, fragment.deleteLauncher, onDeleted);
        }
    }
}
