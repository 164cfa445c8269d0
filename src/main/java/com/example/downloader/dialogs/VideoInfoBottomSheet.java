/*
 * Shows details of one downloaded file in a bottom sheet: name, location, creation date and size.
 * onViewCreated reads a FileDownloaded from the arguments, using the typed getParcelable on API 33
 * and later and the older untyped call before that, then fills the text views through the binding
 * that onCreateView stored. The static showFullPath flag decides how the location text is built.
 * onResume expands the sheet, and onDestroyView resets two StatusPaths flags before dropping the
 * binding.
 */
package com.example.downloader.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.downloader.models.FileDownloaded;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;

import java.text.DateFormat;
import java.util.Locale;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetVideoInfoBinding;

public final class VideoInfoBottomSheet extends BottomSheetDialogFragment {
    // When set, the stored file path is shown as is instead of being joined with the title
    public static boolean showFullPath;
    public BottomSheetVideoInfoBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter("inflater", layoutInflater);
        // Passes the parent only for layout parameters and does not attach, because the fragment
        // host attaches the returned root itself.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_video_info, viewGroup, false);
        // id tracks the view being checked next, so the exception below names the first required
        // view that is missing.
        int id = R.id.button_download;
        AppCompatButton buttonDownload = ViewBindings.findChildViewById(view, R.id.button_download);
        if (buttonDownload != null) {
            id = R.id.textViewLastModified;
            TextView textViewLastModified = ViewBindings.findChildViewById(view, R.id.textViewLastModified);
            if (textViewLastModified != null) {
                id = R.id.textViewName;
                TextView textViewName = ViewBindings.findChildViewById(view, R.id.textViewName);
                if (textViewName != null) {
                    id = R.id.textViewPath;
                    TextView textViewPath = ViewBindings.findChildViewById(view, R.id.textViewPath);
                    if (textViewPath != null) {
                        id = R.id.textViewSize;
                        TextView textViewSize = ViewBindings.findChildViewById(view, R.id.textViewSize);
                        if (textViewSize != null) {
                            BottomSheetVideoInfoBinding newBinding = BottomSheetVideoInfoBinding.bind(view);
                            this.binding = newBinding;
                            LinearLayout root = newBinding.getRoot();
                            NullChecks.checkExpression("getRoot(...)", root);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Touches the class so it is initialized before its flag is reset
        String path = StatusPaths.basePath;
        // Both flags are cleared together on every view teardown, however the sheet was closed.
        StatusPaths.isScreenOpened = false;
        // The player's buttons check the flag under this name (Utils.isSingleClickDialog).
        StatusPaths.screenOpened = false;
        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only when the sheet is first shown.
        AppExtensions.expandBottomSheet(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        FileDownloaded fileDownloaded;
        // API 33 is Android 13, where the getParcelable overload that takes a class exists; older
        // versions use the untyped call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle bundle2 = getArguments();
            if (bundle2 != null) {
                fileDownloaded = bundle2.getParcelable("", FileDownloaded.class);
            } else {
                fileDownloaded = null;
            }
        } else {
            Bundle bundle3 = getArguments();
            if (bundle3 != null) {
                fileDownloaded = (FileDownloaded) bundle3.getParcelable("");
            } else {
                fileDownloaded = null;
            }
        }
        // With no arguments or no parcel under the key, the info texts keep their layout contents
        // and only the button below is wired.
        if (fileDownloaded != null) {
            BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding);
            ((TextView) bottomSheetHowToDownloadBinding.textViewName).setText(fileDownloaded.getTitle());
            TextView pathView;
            String str;
            if (showFullPath) {
                BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding2 = this.binding;
                NullChecks.checkNotNull(bottomSheetHowToDownloadBinding2);
                pathView = (TextView) bottomSheetHowToDownloadBinding2.textViewPath;
                str = fileDownloaded.getFilePath();
            } else {
                BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding3 = this.binding;
                NullChecks.checkNotNull(bottomSheetHowToDownloadBinding3);
                pathView = (TextView) bottomSheetHowToDownloadBinding3.textViewPath;
                // Joined with no separator: a path of /storage/Status/ and a title of clip.mp4
                // give /storage/Status/clip.mp4, so the result reads as a full path only when the
                // stored path ends with a slash.
                str = fileDownloaded.getFilePath() + fileDownloaded.getTitle();
            }
            pathView.setText(str);
            // MEDIUM date style (2) with a fixed US locale, so the text does not follow the device
            // language; the boxed long is taken as milliseconds since the epoch.
            BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding4 = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding4);
            ((TextView) bottomSheetHowToDownloadBinding4.textViewLastModified).setText(DateFormat.getDateInstance(2, Locale.US).format(Long.valueOf(fileDownloaded.getCreatedAt())));
            // The raw byte count is turned into text by AppExtensions.formatFileSize.
            BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding5 = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding5);
            ((TextView) bottomSheetHowToDownloadBinding5.textViewSize).setText(AppExtensions.formatFileSize(fileDownloaded.getSize()));
        }
        // Wired even when no file was passed; the button only closes the sheet.
        BottomSheetVideoInfoBinding bottomSheetHowToDownloadBinding6 = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding6);
        ((AppCompatButton) bottomSheetHowToDownloadBinding6.buttonDownload).setOnClickListener(v -> dismiss());
    }
}
