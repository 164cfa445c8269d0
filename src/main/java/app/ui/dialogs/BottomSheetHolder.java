/*
 * Holds one DownloadBottomSheet reference, fixed at construction and never reassigned.
 */
package app.ui.dialogs;

import com.example.downloader.dialogs.download.DownloadBottomSheet;

public final class BottomSheetHolder {
    public final DownloadBottomSheet sheet;

    public BottomSheetHolder(DownloadBottomSheet sheet) {
        this.sheet = sheet;
    }
}
