/*
 * Shows a bottom sheet with a continue button and a cancel text, each handed to a
 * NoWiFiClickListener with index 0 and 1. An optional ActionCallback is fixed at construction in a
 * final field. The framework rebuilds fragments through the no-argument constructor, which passes
 * null, so a recreated sheet has no callback. onCreateView stores the binding after checking five
 * required views, and onDestroyView clears it.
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

import com.evdevio.location.mobile.call.locator.callerid.R;

import app.listeners.NoWiFiClickListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import callbacks.ActionCallback;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetNoWifiBinding;

public final class NoWiFiBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public BottomSheetNoWifiBinding binding;
    /**
     * Set only by a constructor, and null whenever the no-argument constructor was used.
     */
    public final ActionCallback callback;

    public NoWiFiBottomSheet() {
        this(null);
    }

    public NoWiFiBottomSheet(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflater);
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_no_wifi, (ViewGroup) null, false);
        // i tracks the view currently being looked up, so a failed lookup reports that exact ID
        // below.
        int i = R.id.buttonContinue;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(inflate, R.id.buttonContinue);
        if (appCompatButton != null) {
            i = R.id.imageView8;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.imageView8);
            if (imageView != null) {
                i = R.id.textView8;
                TextView textView = ViewBindings.findChildViewById(inflate, R.id.textView8);
                if (textView != null) {
                    i = R.id.textView9;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.textView9);
                    if (textView2 != null) {
                        i = R.id.textViewCancel;
                        TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.textViewCancel);
                        if (textView3 != null) {
                            // This is reached only when buttonContinue, imageView8, textView8,
                            // textView9 and textViewCancel all exist.
                            this.binding = BottomSheetNoWifiBinding.bind(inflate);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // The numeric ID is resolved to its resource name for a readable error.
        String RecyclerView = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(RecyclerView));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the view, so the sheet holds no views once they are gone;
        // getBinding then fails its null check.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        ((AppCompatButton) getBinding().buttonContinue).setOnClickListener(new NoWiFiClickListener(this, 0));
        ((TextView) getBinding().textViewCancel).setOnClickListener(new NoWiFiClickListener(this, 1));
    }

    /**
     * Gives the live binding, or fails if called outside the view's lifetime.
     */
    private BottomSheetNoWifiBinding getBinding() {
        BottomSheetNoWifiBinding BottomSheetHowToDownloadBinding = this.binding;
        NullChecks.checkNotNull(BottomSheetHowToDownloadBinding);
        return BottomSheetHowToDownloadBinding;
    }
}
