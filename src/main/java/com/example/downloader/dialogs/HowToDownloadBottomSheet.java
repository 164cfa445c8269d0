/*
 * Shows a how-to bottom sheet with an icon, a title, a description and two buttons, get started
 * and skip. The sheet is built with a callback kept in a final field. onCreateView checks five
 * required children and keeps the generated binding. onViewCreated hands this fragment to one
 * listener type for each button, and onDestroyView clears the shared StatusPaths.screenOpened flag
 * and drops the binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.extensions.StatusPaths;

import app.listeners.HowToDownloadClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetHowToDownloadBinding;

public final class HowToDownloadBottomSheet extends BottomSheetDialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public BottomSheetHowToDownloadBinding binding;
    /**
     * Callback given at construction and never reassigned; this class itself never invokes it.
     */
    public final Function0<Unit> callbacks;

    public HowToDownloadBottomSheet(Function0<Unit> actionCallback) {
        this.callbacks = actionCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_how_to_download, null, false);
        // missingId is set before each lookup so the exception names the first absent child. For
        // example, it names buttonSkip when the get-started button exists but the skip button does
        // not.
        int missingId = R.id.buttonGetStarted;
        AppCompatButton buttonGetStarted = ViewBindings.findChildViewById(view, R.id.buttonGetStarted);
        if (buttonGetStarted != null) {
            missingId = R.id.buttonSkip;
            AppCompatButton buttonSkip = ViewBindings.findChildViewById(view, R.id.buttonSkip);
            if (buttonSkip != null) {
                missingId = R.id.imageViewIcon;
                ImageView imageViewIcon = ViewBindings.findChildViewById(view, R.id.imageViewIcon);
                if (imageViewIcon != null) {
                    missingId = R.id.textViewDescription;
                    TextView textViewDescription = ViewBindings.findChildViewById(view, R.id.textViewDescription);
                    if (textViewDescription != null) {
                        missingId = R.id.textViewTitle;
                        TextView textViewTitle = ViewBindings.findChildViewById(view, R.id.textViewTitle);
                        if (textViewTitle != null) {
                            BottomSheetHowToDownloadBinding inflate = BottomSheetHowToDownloadBinding.bind(view);
                            this.binding = inflate;
                            return inflate.getRoot();
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        String tag = StatusPaths.TAG;
        // Sets the shared flag back to false when the sheet's view goes, undoing the true that
        // AdLoadingDialog sets.
        StatusPaths.screenOpened = false;
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("view", view);
        // Get started receives listener index 0 and skip receives index 1. Both listeners get this
        // fragment, which carries the callbacks field.
        BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding);
        ((AppCompatButton) bottomSheetHowToDownloadBinding.buttonGetStarted).setOnClickListener(new HowToDownloadClickListener(this, 0));
        BottomSheetHowToDownloadBinding bottomSheetHowToDownloadBinding2 = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding2);
        ((AppCompatButton) bottomSheetHowToDownloadBinding2.buttonSkip).setOnClickListener(new HowToDownloadClickListener(this, 1));
    }
}
