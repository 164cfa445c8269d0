package com.example.downloader.ui.downloads.downloaded;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.w0_2;

import checks.NullChecks;

import com.example.downloader.dialogs.LockBottomSheet;
import com.example.downloader.models.FileDownloaded;

import contracts.UriListContracts;

import app.dispatch.DispatchRunnable;

import java.util.Collection;
import java.util.List;

import app.listeners.LoadingController;

/**
 * One listener class serves several fragment results; kind picks the branch, and any value outside
 * 0 to 3 falls to the default branch.
 */
public final class DownloadedResultListener implements w0_2 {
    public final int kind;
    public final DownloadedFragment fragment;

    public DownloadedResultListener(DownloadedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void j(Bundle bundle, String str) {
        String obj;
        int kind = this.kind;
        final DownloadedFragment this$0 = this.fragment;
        switch (kind) {
            case 0: {
                int placeholderId = DownloadedFragment.PLACEHOLDER_ID;
                NullChecks.checkParameterNotNull("this$0", this$0);
                NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
                ((LoadingController) this$0.loaderLazy.getValue()).showLoading(this$0);
                // Selected files win over currentFile; the single current file is deleted only
                // when the selection is empty.
                boolean isEmpty = ((Collection) this$0.getViewModel().getSelectedFiles().getValue()).isEmpty();
                if (!isEmpty) {
                    this$0.getViewModel().deleteFiles((List) this$0.getViewModel().getSelectedFiles().getValue(), new DownloadedFragment$setFragmentResultListener$1$1(this$0));
                    // Selection mode ends straight after the bulk delete is requested, without
                    // waiting for its callback.
                    this$0.getViewModel().selectionMode.setValue(Boolean.FALSE);
                    return;
                }
                FileDownloaded data = this$0.getViewModel().currentFile;
                if (data != null) {
                    this$0.getViewModel().deleteFiles(UriListContracts.listOf(data), new DownloadedFragment$setFragmentResultListener$1$2$1(this$0));
                    return;
                }
                // With no selection and no current file the loading indicator stays shown, since
                // nothing here hides it.
                return;
            }
            case 1: {
                int placeholderId = DownloadedFragment.PLACEHOLDER_ID;
                NullChecks.checkParameterNotNull("this$0", this$0);
                NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: rename listener");
                obj = bundle.getString("title");
                if (obj == null) {
                    // A missing title becomes an empty string rather than a skipped rename.
                    obj = "";
                }
                FileDownloaded data2 = this$0.getViewModel().currentFile;
                if (data2 != null) {
                    Log.i("DownloadedFragment", "setFragmentResultListener:rename data " + data2);
                    a0_2 activity = this$0.q();
                    // Rename needs a live activity; while detached the result is dropped with no
                    // message.
                    if (activity != null) {
                        this$0.getViewModel().renameFile(data2, obj, activity);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                int placeholderId = DownloadedFragment.PLACEHOLDER_ID;
                NullChecks.checkParameterNotNull("this$0", this$0);
                NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: Lock");
                this$0.moveToPrivateFolder(this$0.pendingMoveList);
                return;
            }
            case 3: {
                int placeholderId = DownloadedFragment.PLACEHOLDER_ID;
                NullChecks.checkParameterNotNull("this$0", this$0);
                NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "pinFragmentResult: ");
                // More than one pending file asks for confirmation first, passing the count as
                // "size"; a single file or an empty list moves straight away.
                if (this$0.pendingMoveList.size() > 1) {
                    LockBottomSheet lockBottomSheet = new LockBottomSheet();
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("size", this$0.pendingMoveList.size());
                    lockBottomSheet.k0(bundle2);
                    r0_2 parentFragmentManager = this$0.r();
                    parentFragmentManager.getClass();
                    lockBottomSheet.t0(new androidx.fragment.app.a_2(parentFragmentManager), "LockBottomSheet");
                    return;
                }
                this$0.moveToPrivateFolder(this$0.pendingMoveList);
                return;
            }
            default: {
                int placeholderId = DownloadedFragment.PLACEHOLDER_ID;
                NullChecks.checkParameterNotNull("this$0", this$0);
                NullChecks.checkParameterNotNull("<anonymous parameter 0>", str);
                Log.i("DownloadedFragment", "setFragmentResultListener: Private videos update");
                String string = bundle.getString("link");
                boolean linkEmpty = true;
                // Null and empty links both count as empty and lead to a plain reload.
                if (string != null && string.length() != 0) {
                    linkEmpty = false;
                }
                if (linkEmpty) {
                    this$0.getViewModel().reloadFiles();
                    return;
                } else {
                    // A link is handled on the main thread 100 ms later instead of at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this$0, 21, string), 100L);
                    return;
                }
            }
        }
    }
}
