/*
 * Handles a clicked popup-menu entry for one of three screens, chosen by the index given at
 * construction: 0 for DownloadedFragment, 1 for FolderVideosFragment, and any other value for
 * PrivateVideosFragment. The stored fragment is cast to the type that matches the index, so the
 * index and fragment must agree or a ClassCastException is thrown. On the first two screens, share
 * and delete act on the file list held in that screen's view model and run only when
 * Utils.isSingleClickDialog returns true. On the private screen, select turns on selection mode
 * and modify_pin opens the PIN screen. Every branch dismisses the popup at the end, whether or not
 * an action ran.
 */
package downloaded;

import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.extensions.AppExtensions;
import app.ui.adapters.OnMenuItemClickListener;

import com.example.downloader.dialogs.DeleteBottomSheet;
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.vault.privatevideos.PrivateVideosFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import java.util.List;

import kotlin.Pair;

public final class PopupMenuItemListener implements OnMenuItemClickListener {
    /**
     * Selects the screen branch in onMenuItemClick; the int passed to onMenuItemClick is instead
     * the string resource of the clicked entry.
     */
    public final int index;
    public final Fragment fragment;
    public final PopupWindow popupWindow;

    public PopupMenuItemListener(Fragment fragment, PopupWindow popupWindow, int i) {
        this.index = i;
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onMenuItemClick(int i) {
        int index = this.index;
        int multipleDescription = R.string.delete_files_description;
        int multipleTitle = R.string.delete_files;
        // Stays 0 for a single file and becomes 1 when the list holds more than one, which
        // switches the sheet to plural texts.
        int isMultiple = 0;
        PopupWindow popupWindow = this.popupWindow;
        Fragment fragment = this.fragment;
        switch (index) {
            case 0:
                if (i == R.string.share) {
                    Utils utils = Utils.INSTANCE;
                    if (Utils.INSTANCE.isSingleClickDialog()) {
                        DownloadedFragment downloadedFragment = (DownloadedFragment) fragment;
                        FragmentActivity activity = downloadedFragment.getActivity();
                        if (activity != null) {
                            // Shares the view model's current file list; the final argument is
                            // true here and false on the folder screen.
                            AppExtensions.shareMultipleFiles(activity, (List) downloadedFragment.getViewModel().getFiles().getValue(), true);
                        }
                    }
                } else if (i == R.string.delete) {
                    Utils utils = Utils.INSTANCE;
                    if (Utils.INSTANCE.isSingleClickDialog()) {
                        DownloadedFragment downloadedFragment = (DownloadedFragment) fragment;
                        // The list value is cast without a null check, so the view model must
                        // already hold a list; an empty list shows no sheet, but the popup still
                        // closes.
                        if (!((List) downloadedFragment.getViewModel().getFiles().getValue()).isEmpty()) {
                            // Example: one file gives delete_file and delete_file_description,
                            // while three files give delete_files and delete_files_description.
                            if (((List) downloadedFragment.getViewModel().getFiles().getValue()).size() > 1) {
                                isMultiple = 1;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("title", downloadedFragment.getString(isMultiple == 0 ? R.string.delete_file : multipleTitle));
                            bundle.putString("description", downloadedFragment.getString(isMultiple == 0 ? R.string.delete_file_description : multipleDescription));
                            DeleteBottomSheet sheet = new DeleteBottomSheet();
                            sheet.setArguments(bundle);
                            FragmentManager fragmentManager = downloadedFragment.getParentFragmentManager();
                            fragmentManager.getClass();
                            // The sheet is added through a new transaction on the parent fragment
                            // manager under the tag DeleteDialog, with the title and description
                            // passed as arguments.
                            sheet.show(fragmentManager.beginTransaction(), "DeleteDialog");
                        }
                    }
                }
                popupWindow.dismiss();
                return;
            // Same share and delete steps as the downloaded screen, applied to the folder screen's
            // view model.
            case 1:
                if (i == R.string.share) {
                    Utils utils = Utils.INSTANCE;
                    if (Utils.INSTANCE.isSingleClickDialog()) {
                        FolderVideosFragment folderVideosFragment = (FolderVideosFragment) fragment;
                        FragmentActivity activity = folderVideosFragment.getActivity();
                        if (activity != null) {
                            AppExtensions.shareMultipleFiles(activity, (List) folderVideosFragment.getViewModel().getFiles().getValue(), false);
                        }
                    }
                } else if (i == R.string.delete) {
                    Utils utils = Utils.INSTANCE;
                    if (Utils.INSTANCE.isSingleClickDialog()) {
                        FolderVideosFragment folderVideosFragment = (FolderVideosFragment) fragment;
                        if (!((List) folderVideosFragment.getViewModel().getFiles().getValue()).isEmpty()) {
                            if (((List) folderVideosFragment.getViewModel().getFiles().getValue()).size() > 1) {
                                isMultiple = 1;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("title", folderVideosFragment.getString(isMultiple == 0 ? R.string.delete_file : multipleTitle));
                            bundle.putString("description", folderVideosFragment.getString(isMultiple == 0 ? R.string.delete_file_description : multipleDescription));
                            DeleteBottomSheet sheet = new DeleteBottomSheet();
                            sheet.setArguments(bundle);
                            FragmentManager fragmentManager = folderVideosFragment.getParentFragmentManager();
                            fragmentManager.getClass();
                            sheet.show(fragmentManager.beginTransaction(), "DeleteDialog");
                        }
                    }
                }
                popupWindow.dismiss();
                return;
            default:
                // Neither action here is gated by isSingleClickDialog.
                if (i == R.string.select) {
                    PrivateVideosFragment privateVideosFragment = (PrivateVideosFragment) fragment;
                    privateVideosFragment.getViewModel().selectionMode.setValue(Boolean.TRUE);
                } else if (i == R.string.modify_pin) {
                    FragmentActivity activity = ((PrivateVideosFragment) fragment).getActivity();
                    if (activity != null) {
                        androidx.navigation.NavController controller = AppExtensions.getNavController(activity);
                        if (controller != null) {
                            // Passes modifyPin set to true in the bundle; nothing happens if there
                            // is no activity or no nav controller.
                            controller.navigate(R.id.action_privateVideosFragment_to_pinFragment, androidx.core.os.BundleKt.bundleOf(new Pair[]{new Pair("modifyPin", Boolean.TRUE)}));
                        }
                    }
                }
                popupWindow.dismiss();
                return;
        }
    }
}
