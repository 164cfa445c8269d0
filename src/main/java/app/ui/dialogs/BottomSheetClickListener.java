/*
 * Click listener acting on a DownloadBottomSheet, with the kind fixed at construction choosing
 * between closing the sheet and opening a rename sheet for the sheet's file.
 */
package app.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.example.downloader.dialogs.RenameBottomSheet;
import com.example.downloader.dialogs.download.DownloadBottomSheet;
import com.example.downloader.utils.Utils;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final DownloadBottomSheet sheet;

    public BottomSheetClickListener(DownloadBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        DownloadBottomSheet sheet = this.sheet;
        // Kind 0 dismisses the sheet; any other kind opens the rename sheet.
        switch (kind) {
            case 0:
                int i = DownloadBottomSheet.DEFAULT_INDEX;
                sheet.dismiss();
                break;
            default:
                i = DownloadBottomSheet.DEFAULT_INDEX;
                Utils utils = Utils.INSTANCE;
                // The rename sheet opens only when isSingleClickDialog() is true; otherwise this
                // click does nothing, and the download sheet stays open in both cases.
                if (Utils.INSTANCE.isSingleClickDialog()) {
                    RenameBottomSheet renameSheet = new RenameBottomSheet();
                    Bundle args = new Bundle();
                    // The rename sheet receives the file's title and path as the string arguments
                    // "title" and "path".
                    args.putString("title", sheet.fileData.getTitle());
                    args.putString("path", sheet.fileData.getFilePath());
                    renameSheet.setArguments(args);
                    // Shown through the download sheet's parent fragment manager under the tag
                    // "RenameBottomSheet".
                    FragmentManager fm = sheet.getParentFragmentManager();
                    renameSheet.show(fm, "RenameBottomSheet");
                }
        }
    }
}
