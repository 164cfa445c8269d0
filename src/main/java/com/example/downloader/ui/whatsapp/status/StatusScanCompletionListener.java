/*
 * Resumes a status deletion once the media scanner has resolved a file path to a content Uri. The
 * scanned Uri is handed to a coroutine launched in the view model's scope on the main dispatcher,
 * together with the activity-result launcher for delete intents. mode decides which of two delete
 * coroutines runs.
 */
package com.example.downloader.ui.whatsapp.status;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import builders.CoroutineBuilders;
import app.consent.JsSupportCache;

import coroutines.MainDispatcher;

import checks.NullChecks;

public final class StatusScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    // 0 deletes a downloaded status, any other value deletes a status
    public final int mode;
    public final StatusViewModel viewModel;
    public final ActivityResultLauncher deleteIntentLauncher;

    public StatusScanCompletionListener(StatusViewModel statusViewModel, ActivityResultLauncher activityResultLauncher, int mode) {
        this.mode = mode;
        this.viewModel = statusViewModel;
        this.deleteIntentLauncher = activityResultLauncher;
    }

    @Override
    public final void onScanCompleted(String path, final Uri uri) {
        int mode = this.mode;
        ActivityResultLauncher deleteLauncher = this.deleteIntentLauncher;
        StatusViewModel viewModel = this.viewModel;
        // Only 0 selects the downloaded-status coroutine; any other value, for example 1, falls to
        // default and runs the status delete.
        switch (mode) {
            case 0:
                NullChecks.checkNotNullParameter("this$0", viewModel);
                NullChecks.checkNotNullParameter("$deleteIntentLauncher", deleteLauncher);
                CoroutineBuilders.launch(JsSupportCache.viewModelScope(viewModel), MainDispatcher.dispatcher, null, new StatusViewModel$deleteDownloadedStatus$1$1$1$1(viewModel, uri, deleteLauncher, null), 2);
                return;
            default:
                NullChecks.checkNotNullParameter("this$0", viewModel);
                NullChecks.checkNotNullParameter("$deleteIntentLauncher", deleteLauncher);
                CoroutineBuilders.launch(JsSupportCache.viewModelScope(viewModel), MainDispatcher.dispatcher, null, new StatusViewModel$deleteStatus$1$1$1$1(viewModel, uri, deleteLauncher, null), 2);
                return;
        }
    }
}
