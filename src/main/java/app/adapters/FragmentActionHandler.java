/*
 * Routes list and permission callbacks to one of two fragments, chosen by the kind value given at
 * construction. Each method switches on kind and casts target to the fragment type that kind
 * expects, so a mismatched pair fails with a ClassCastException on first use. Permission callbacks
 * reach onPermissionGranted, directly or through apply, and either reload downloaded files or load
 * statuses. Bookmark actions either open an edit sheet or send the bookmark's link back to the
 * host activity as a fragment result and then close the current screen.
 */
package app.adapters;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public final class FragmentActionHandler implements ItemSettings, ItemFilter {
    public final Fragment target;
    // 0: downloaded files / bookmark sheet, otherwise: statuses / bookmark fragment
    public final int kind;

    /**
     * Kind 0 refreshes the downloaded list for the category in the fragment's navigation args;
     * other kinds load statuses when access is in place, else start the permission flow.
     */
    @Override
    public void onPermissionGranted() {
        switch (kind) {
            case 0: {
                DownloadedFragment downloadedFragment = (DownloadedFragment) target;
                DownloadsViewModel model = downloadedFragment.getViewModel();
                // getSelectedCategory must not return null; the check throws before a null
                // category can reach the view model.
                String category = downloadedFragment.getFragmentArgs().getSelectedCategory();
                NullChecks.checkNotNullExpressionValue("getSelectedCategory(...)", category);
                // The category must be set before getDownloadedFiles, which runs next and reads it.
                model.setCategory(category);
                downloadedFragment.getViewModel().getDownloadedFiles();
                return;
            }
            default: {
                ActivityScope scope = AppExtensions.snackBar;
                // On API 30 and above getHasMediaFolder is consulted first; with no activity
                // attached this check is skipped and the permission check below decides.
                if (Build.VERSION.SDK_INT > 29) {
                    StatusFragment statusFragment = (StatusFragment) target;
                    FragmentActivity activity = statusFragment.getActivity();
                    if (activity != null && !AppExtensions.getHasMediaFolder(activity)) {
                        statusFragment.openFolderPermissionDialog();
                        return;
                    }
                }
                StatusFragment statusFragment = (StatusFragment) target;
                FragmentActivity activity = statusFragment.getActivity();
                // Example: with a null activity both checks fail, so checkPermissionsAndLoad runs;
                // with an attached activity that has storage permission, loadStatuses runs
                // directly.
                if (activity != null && AppExtensions.hasStoragePermission(activity)) {
                    statusFragment.loadStatuses();
                } else {
                    statusFragment.checkPermissionsAndLoad();
                }
                return;
            }
        }
    }

    /** MainActivity's call once the storage access is granted. */
    @Override
    public void apply() {
        onPermissionGranted();
    }

    /**
     * Both kinds build the same EditBookmarkBottomSheet with the bookmark under the "bookmark"
     * key; they differ only in which fragment's parent manager shows it.
     */
    public void openEditSheet(Bookmark bookmark) {
        switch (kind) {
            case 0: {
                BookmarkBottomSheet bookmarkBottomSheet = (BookmarkBottomSheet) target;
                EditBookmarkBottomSheet editBookmarkBottomSheet = new EditBookmarkBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bookmark", bookmark);
                FragmentManager fm = bookmarkBottomSheet.getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // Arguments are attached before show commits the transaction, so the sheet has
                // them when it is created.
                editBookmarkBottomSheet.setArguments(bundle);
                editBookmarkBottomSheet.show(transaction, "EditBookmarkBottomSheet");
                return;
            }
            default: {
                BookmarkFragment bookmarkFragment = (BookmarkFragment) target;
                EditBookmarkBottomSheet editBookmarkBottomSheet = new EditBookmarkBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bookmark", bookmark);
                FragmentManager fm = bookmarkFragment.getParentFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                editBookmarkBottomSheet.setArguments(bundle);
                editBookmarkBottomSheet.show(transaction, "EditBookmarkBottomSheet");
                return;
            }
        }
    }

    /**
     * Sends a result under "fragment_listener" holding new_tab true and the bookmark's URL to the
     * activity's fragment manager, where a listener registered for that key receives it, then
     * closes the current screen.
     */
    public void openInNewTab(Bookmark bookmark) {
        switch (kind) {
            case 0: {
                BookmarkBottomSheet bookmarkBottomSheet = (BookmarkBottomSheet) target;
                Bundle bundle = new Bundle();
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", bookmark.getUrl());
                FragmentActivity activity = bookmarkBottomSheet.getActivity();
                // With no attached activity the result is not sent, but the sheet is still
                // dismissed below.
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.setFragmentResult("fragment_listener", bundle);
                    }
                }
                bookmarkBottomSheet.dismiss();
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("new_tab", true);
                bundle.putString("link", bookmark.getUrl());
                Fragment fragment = (BookmarkFragment) target;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.setFragmentResult("fragment_listener", bundle);
                    }
                }
                // The result is set before the back press, while the fragment is still attached
                // and getActivity is not null; the back press then leaves this screen through the
                // activity's back handling.
                ComponentActivity componentActivity = fragment.getActivity();
                if (componentActivity != null) {
                    OnBackPressedDispatcher dispatcher = componentActivity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            }
        }
    }

    /**
     * kind must match target's class as the casts expect: 0 with DownloadedFragment or
     * BookmarkBottomSheet, other values with StatusFragment or BookmarkFragment.
     */
    public FragmentActionHandler(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }
}
