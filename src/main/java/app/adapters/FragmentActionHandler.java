package app.adapters;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.s_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.r0_2;
import androidx.fragment.app.x_2;

import app.downloads.callbacks.ItemFilter;
import app.extensions.AppExtensions;

import com.example.downloader.dialogs.EditBookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.dialogs.bookmarks.BookmarkBottomSheet;
import com.example.downloader.dialogs.bookmarks.BookmarkFragment;
import com.example.downloader.ui.downloads.DownloadsViewModel;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.example.downloader.ui.whatsapp.status.StatusFragment;

import checks.NullChecks;

import scope.ActivityScope;

import downloaded.DownloadedFragmentArgs;

/**
 * One class serves four hosts, chosen by kind; target must be the matching fragment type or the
 * casts below throw ClassCastException.
 */
public final class FragmentActionHandler implements ItemSettings, ItemFilter {
    public final x_2 target;
    // 0: downloaded files / bookmark sheet, otherwise: statuses / bookmark fragment
    public final int kind;

    /**
     * Kind 0 reloads downloads for the category in the fragment's args; any other kind reloads or
     * gates statuses on storage access.
     */
    @Override
    public void refresh() {
        switch (kind) {
            case 0: {
                DownloadedFragment downloadedFragment = (DownloadedFragment) target;
                int flags = DownloadedFragment.FLAGS;
                DownloadsViewModel model = downloadedFragment.getViewModel();
                String category = ((DownloadedFragmentArgs) downloadedFragment.args.getValue()).getSelectedCategory();
                // Fails fast if the args carry no category, before the view model is changed or
                // reloaded.
                NullChecks.checkNotNullExpressionValue("getSelectedCategory(...)", category);
                // The category must be set before loadDownloads, which runs next and reads it.
                model.selectedCategory = category;
                downloadedFragment.getViewModel().loadDownloads();
                return;
            }
            default: {
                ActivityScope scope = AppExtensions.activityScope;
                // On SDK above 29 a missing folder grant sends the user to requestFolderAccess and
                // skips the storage-permission path below.
                if (Build.VERSION.SDK_INT > 29) {
                    StatusFragment statusFragment = (StatusFragment) target;
                    a0_2 activity = statusFragment.q();
                    if (activity != null && !AppExtensions.isAccessGranted(activity)) {
                        statusFragment.requestFolderAccess();
                        return;
                    }
                }
                StatusFragment statusFragment = (StatusFragment) target;
                a0_2 activity = statusFragment.q();
                // Reached on every SDK; a null activity counts as no access and falls through to
                // requestStoragePermission.
                if (activity != null && AppExtensions.isAccessGranted(activity)) {
                    statusFragment.loadStatuses();
                } else {
                    statusFragment.requestStoragePermission();
                }
                return;
            }
        }
    }

    /**
     * Both branches open the same edit sheet with the bookmark under key "bookmark"; they differ
     * only in the cast of target.
     */
    public void openEditSheet(Bookmark bookmark) {
        switch (kind) {
            case 0: {
                BookmarkBottomSheet bookmarkBottomSheet = (BookmarkBottomSheet) target;
                EditBookmarkBottomSheet editBookmarkBottomSheet = new EditBookmarkBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bookmark", bookmark);
                r0_2 fm = bookmarkBottomSheet.r();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
                // Arguments are attached before the sheet is shown so they exist when it is
                // created.
                editBookmarkBottomSheet.k0(bundle);
                editBookmarkBottomSheet.t0(transaction, "EditBookmarkBottomSheet");
                return;
            }
            default: {
                BookmarkFragment bookmarkFragment = (BookmarkFragment) target;
                EditBookmarkBottomSheet editBookmarkBottomSheet = new EditBookmarkBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bookmark", bookmark);
                r0_2 fm = bookmarkFragment.r();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
                editBookmarkBottomSheet.k0(bundle);
                editBookmarkBottomSheet.t0(transaction, "EditBookmarkBottomSheet");
                return;
            }
        }
    }

    /**
     * Hands the bookmark URL to the activity's fragment manager as a "new_tab" result under
     * "fragment_listener", then leaves the current screen.
     */
    public void openInNewTab(Bookmark bookmark) {
        switch (kind) {
            case 0: {
                BookmarkBottomSheet bookmarkBottomSheet = (BookmarkBottomSheet) target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", bookmark.getUrl());
                a0_2 activity = bookmarkBottomSheet.q();
                if (activity != null) {
                    r0_2 fragmentManager = activity.y();
                    if (fragmentManager != null) {
                        fragmentManager.a0(bundle, "fragment_listener");
                    }
                }
                // The bottom sheet closes itself after posting the result, even when no activity
                // was attached.
                bookmarkBottomSheet.m0();
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", bookmark.getUrl());
                x_2 fragment = (BookmarkFragment) target;
                a0_2 activity = fragment.q();
                if (activity != null) {
                    r0_2 fragmentManager = activity.y();
                    if (fragmentManager != null) {
                        fragmentManager.a0(bundle, "fragment_listener");
                    }
                }
                // The full-screen fragment leaves through the activity's back dispatcher instead;
                // nothing happens if it is detached.
                androidx.activity.l_2 componentActivity = fragment.q();
                if (componentActivity != null) {
                    s_2 dispatcher = componentActivity.F;
                    if (dispatcher != null) {
                        dispatcher.c();
                    }
                }
                return;
            }
        }
    }

    public FragmentActionHandler(int kind, x_2 target) {
        this.kind = kind;
        this.target = target;
    }
}
