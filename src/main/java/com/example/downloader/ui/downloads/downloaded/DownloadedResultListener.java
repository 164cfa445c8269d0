/*
 * Turns fragment results posted to DownloadedFragment into actions on that fragment and its view
 * model. The kind passed to the constructor picks one of five behaviours, so a separate instance
 * is registered for each result key. Kind 0 deletes files behind a loading indicator, 1 renames
 * the selected file, and 2 moves the pending list to the private folder. Kind 3 does the same as 2
 * or first asks through LockBottomSheet, and any other kind either reloads the downloaded list or
 * opens a link. The request key argument is only null-checked and never read, so dispatch rests
 * entirely on kind.
 */
package com.example.downloader.ui.downloads.downloaded;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import checks.NullChecks;

import com.example.downloader.dialogs.LockBottomSheet;
import com.example.downloader.models.FileDownloaded;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

import app.listeners.LoadingController;

public final class DownloadedResultListener implements FragmentResultListener {
    /**
     * Fixed at construction; any value outside 0 to 3 falls into the default branch.
     */
    public final int kind;
    public final DownloadedFragment fragment;

    public DownloadedResultListener(DownloadedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        String obj;
        int kind = this.kind;
        final DownloadedFragment this$0 = this.fragment;
        switch (kind) {
            case 0: {
                NullChecks.checkNotNullParameter("this$0", this$0);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                this$0.getLoader().showLoading(this$0);
                // The files value is cast and read without a null check, so it must already hold a
                // collection when a delete result arrives.
                boolean isEmpty = ((Collection) this$0.getViewModel().getFiles().getValue()).isEmpty();
                if (!isEmpty) {
                    // A non-empty files list wins over the selected file: every entry in it is
                    // deleted, and the callback hides the loader once the view model calls it
                    // back.
                    this$0.getViewModel().deleteDownloadedFile((List) this$0.getViewModel().getFiles().getValue(), () -> { this$0.getLoader().hideLoading(); return kotlin.Unit.INSTANCE; });
                    this$0.getViewModel().getLoading().setValue(Boolean.FALSE);
                    return;
                }
                // With an empty files list only the selected file is deleted, wrapped in a
                // one-element list; with no selection nothing is deleted.
                FileDownloaded data = this$0.getSelectedFile();
                if (data != null) {
                    this$0.getViewModel().deleteDownloadedFile(CollectionsKt.listOf(data), () -> { this$0.getLoader().hideLoading(); return kotlin.Unit.INSTANCE; });
                    return;
                }
                return;
            }
            case 1: {
                NullChecks.checkNotNullParameter("this$0", this$0);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: rename listener");
                // A missing title becomes an empty string before it reaches renameFile.
                obj = bundle.getString("title");
                if (obj == null) {
                    obj = "";
                }
                FileDownloaded data2 = this$0.getSelectedFile();
                if (data2 != null) {
                    Log.i("DownloadedFragment", "setFragmentResultListener:rename data " + data2);
                    FragmentActivity activity = this$0.getActivity();
                    // Renaming needs an attached activity, so a result delivered while the
                    // fragment is detached is dropped.
                    if (activity != null) {
                        this$0.getViewModel().renameFile(data2, obj, activity);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                NullChecks.checkNotNullParameter("this$0", this$0);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: Lock");
                this$0.moveToPrivateFolder(this$0.getPendingList());
                return;
            }
            case 3: {
                NullChecks.checkNotNullParameter("this$0", this$0);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "pinFragmentResult: ");
                // Example: three pending items show LockBottomSheet with size 3 in its arguments,
                // while one or zero pending items go straight to the private folder.
                if (this$0.getPendingList().size() > 1) {
                    LockBottomSheet lockBottomSheet = new LockBottomSheet();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("size", this$0.getPendingList().size());
                    lockBottomSheet.setArguments(bundle2);
                    FragmentManager parentFragmentManager = this$0.getParentFragmentManager();
                    // getClass() makes a null manager fail here with a NullPointerException before
                    // the transaction is built.
                    parentFragmentManager.getClass();
                    lockBottomSheet.show(parentFragmentManager.beginTransaction(), "LockBottomSheet");
                    return;
                }
                this$0.moveToPrivateFolder(this$0.getPendingList());
                return;
            }
            default: {
                NullChecks.checkNotNullParameter("this$0", this$0);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: Private videos update");
                String string = bundle.getString("link");
                boolean linkEmpty = true;
                // A null or zero-length link both count as empty.
                if (string != null && string.length() != 0) {
                    linkEmpty = false;
                }
                if (linkEmpty) {
                    // Without a link the downloaded files are requested again through the view
                    // model.
                    this$0.getViewModel().getDownloadedFiles();
                    return;
                } else {
                    final String link = string;
                    // The link is opened 100 ms later on the main looper rather than during result
                    // delivery, and the lambda holds the fragment reference until it runs.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> this$0.openLinkInNewTab(link), 100L);
                    return;
                }
            }
        }
    }
}
