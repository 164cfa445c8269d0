package com.example.downloader.dialogs;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.d_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.widget.AppCompatButton;

import com.example.downloader.models.FileDownloaded;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;

import java.text.DateFormat;
import java.util.Locale;

import listeners.DialogClickListener;

import checks.NullChecks;
import util.ViewFinder;

import views.BottomSheetHowToDownloadBinding;

/**
 * Bottom sheet showing the name, path, date and size of a downloaded file.
 */
public final class VideoInfoBottomSheet extends BottomSheetDialogFragment {
    // When set, the stored file path is shown as is instead of being joined with the title
    public static boolean showFullPath;
    public BottomSheetHowToDownloadBinding binding;

    @Override
    public final View N(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter("inflater", layoutInflater);
        // Inflated against the container without attaching; the root must be a LinearLayout.
        View view = t().inflate(R.layout.bottom_sheet_video_info, viewGroup, false);
        // The id follows each lookup so the error can name the missing view.
        int id = R.id.button_download;
        AppCompatButton buttonDownload = (AppCompatButton) ViewFinder.findView(view, R.id.button_download);
        if (buttonDownload != null) {
            id = R.id.textViewLastModified;
            TextView textViewLastModified = (TextView) ViewFinder.findView(view, R.id.textViewLastModified);
            if (textViewLastModified != null) {
                id = R.id.textViewName;
                TextView textViewName = (TextView) ViewFinder.findView(view, R.id.textViewName);
                if (textViewName != null) {
                    id = R.id.textViewPath;
                    TextView textViewPath = (TextView) ViewFinder.findView(view, R.id.textViewPath);
                    if (textViewPath != null) {
                        id = R.id.textViewSize;
                        TextView textViewSize = (TextView) ViewFinder.findView(view, R.id.textViewSize);
                        if (textViewSize != null) {
                            BottomSheetHowToDownloadBinding newBinding = new BottomSheetHowToDownloadBinding((LinearLayout) view,
                                    buttonDownload, textViewLastModified, textViewName, textViewPath, textViewSize, 11);
                            this.binding = newBinding;
                            LinearLayout root = newBinding.getLinearRoot();
                            NullChecks.checkExpression("getRoot(...)", root);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only when a required view was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void O() {
        // Marks the screen closed and drops the view references when this callback runs.
        b0_3 = true;
        // Touches the class so it is initialized before its flag is reset
        String path = StatusPaths.path;
        StatusPaths.screenOpened = false;
        this.binding = null;
    }

    @Override
    public final void X() {
        super.X();
        // Collapses the sheet each time the fragment resumes.
        AppExtensions.collapseBottomSheet(this);
    }

    @Override
    public final void Z(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        FileDownloaded fileDownloaded;
        // From API 33 the file is read through a helper; older versions use the untyped
        // getParcelable under an empty key.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle bundle2 = this.D;
            if (bundle2 != null) {
                fileDownloaded = (FileDownloaded) h_2.w(bundle2);
            } else {
                fileDownloaded = null;
            }
        } else {
            Bundle bundle3 = this.D;
            if (bundle3 != null) {
                fileDownloaded = (FileDownloaded) bundle3.getParcelable("");
            } else {
                fileDownloaded = null;
            }
        }
        // With no file in the arguments the info fields stay as inflated, but the button still
        // gets its listener.
        if (fileDownloaded != null) {
            BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding);
            ((TextView) bottomSheetHowToDownloadBinding.thirdView).setText(fileDownloaded.getTitle());
            TextView pathView;
            String str;
            if (showFullPath) {
                BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding2 = this.binding;
                NullChecks.checkNotNull(bottomSheetHowToDownloadBinding2);
                pathView = (TextView) bottomSheetHowToDownloadBinding2.fourthView;
                str = fileDownloaded.getFilePath();
            } else {
                BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding3 = this.binding;
                NullChecks.checkNotNull(bottomSheetHowToDownloadBinding3);
                pathView = (TextView) bottomSheetHowToDownloadBinding3.fourthView;
                // Joins the stored path with the title to form the shown path.
                str = d_2.h(fileDownloaded.getFilePath(), fileDownloaded.getTitle());
            }
            pathView.setText(str);
            BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding4 = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding4);
            ((TextView) bottomSheetHowToDownloadBinding4.secondView).setText(DateFormat.getDateInstance(2, Locale.US).format(Long.valueOf(fileDownloaded.getCreatedAt())));
            BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding5 = this.binding;
            NullChecks.checkNotNull(bottomSheetHowToDownloadBinding5);
            ((TextView) bottomSheetHowToDownloadBinding5.fifthView).setText(AppExtensions.formatFileSize(fileDownloaded.getSize()));
        }
        // The download button is wired whether or not file details were found.
        BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding6 = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding6);
        ((AppCompatButton) bottomSheetHowToDownloadBinding6.firstView).setOnClickListener(new DialogClickListener(this, 9));
    }
}
