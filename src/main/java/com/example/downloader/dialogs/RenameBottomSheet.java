/*
 * Lets the user edit a name in a bottom sheet with its own edit-text theme. The "title" argument,
 * shortened by AppExtensions.substringBeforeDot, fills the input, and the "path" argument is read
 * with it. The full title and the path go, together with this sheet, to the
 * MultiActionClickListener on the done button, while cancel only dismisses the sheet. The input
 * gets a clear button from AppExtensions.bindClearButton and takes focus at once. The sheet is
 * expanded on every start, and leaving the view resets StatusPaths.screenOpened and drops the
 * binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;
import app.listeners.MultiActionClickListener;
import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetRenameBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class RenameBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    public BottomSheetRenameBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflater);
        Log.i("RenameBottomSheet", "onCreateView: ");
        // The view is inflated without a parent from the fragment's own inflater; the inflater
        // argument is only null-checked.
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_rename, (ViewGroup) null, false);
        // i follows the lookup chain, so the error below names the first missing view, e.g.
        // R.id.textViewDone when only that button is absent.
        int i = R.id.clearText;
        ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.clearText);
        if (imageView != null) {
            i = R.id.editTextName;
            EditText editTextName = ViewBindings.findChildViewById(inflate, R.id.editTextName);
            if (editTextName != null) {
                i = R.id.editTextNameContainer;
                LinearLayout editTextNameContainer = ViewBindings.findChildViewById(inflate, R.id.editTextNameContainer);
                if (editTextNameContainer != null) {
                    i = R.id.textViewCancel;
                    AppCompatButton textViewCancel = ViewBindings.findChildViewById(inflate, R.id.textViewCancel);
                    if (textViewCancel != null) {
                        i = R.id.textViewDone;
                        AppCompatButton textViewDone = ViewBindings.findChildViewById(inflate, R.id.textViewDone);
                        if (textViewDone != null) {
                            i = R.id.textViewTitle;
                            TextView textViewTitle = ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                            if (textViewTitle != null) {
                                // The layout root has to be a LinearLayoutCompat; any other type
                                // throws ClassCastException before bind is reached.
                                LinearLayoutCompat RecyclerView = (LinearLayoutCompat) inflate;
                                this.binding = BottomSheetRenameBinding.bind(RecyclerView);
                                NullChecks.checkNotNullExpressionValue("getRoot(...)", RecyclerView);
                                return RecyclerView;
                            }
                        }
                    }
                }
            }
        }
        // The failing ID is turned into a resource name for the crash message.
        String RecyclerView = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(RecyclerView));
    }

    @Override
    public final int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.i("RenameBottomSheet", "onDestroyView: ");
        // Unlike the parse and rate sheets, this one resets the flag in onDestroyView, as soon as
        // its view goes away.
        StatusPaths.screenOpened = false;
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Expanded on every start, matching the rate sheet.
        AppExtensions.expandBottomSheet(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        Bundle bundle2 = getArguments();
        // A missing argument bundle or a missing key falls back to an empty string, so the done
        // listener below never receives null.
        String string = bundle2 != null ? bundle2.getString("title") : null;
        if (string == null) {
            string = "";
        }
        Bundle bundle3 = getArguments();
        String string2 = bundle3 != null ? bundle3.getString("path") : null;
        if (string2 == null) {
            string2 = "";
        }
        // Only the part that substringBeforeDot returns is put in the input, while the variable
        // string keeps the full title for the listener.
        getBinding().editTextName.setText(AppExtensions.substringBeforeDot(string));
        ImageView imageView = getBinding().clearText;
        NullChecks.checkNotNullExpressionValue("clearText", imageView);
        // clearText is wired to the input here; what it does is up to bindClearButton.
        AppExtensions.bindClearButton(getBinding().editTextName, imageView);
        EditText inputField = getBinding().editTextName;
        // The input takes focus as soon as the view is created, so it is the active field when the
        // sheet appears.
        inputField.requestFocus();
        getBinding().textViewCancel.setOnClickListener(v -> dismiss());
        // The title and path are captured as they are now; index 0 is the listener's first
        // argument, and the sheet itself is passed as well.
        getBinding().textViewDone.setOnClickListener(new MultiActionClickListener(0, this, string, string2));
    }

    /**
     * Returns the live binding, or fails its null check outside the view's lifetime.
     */
    private BottomSheetRenameBinding getBinding() {
        BottomSheetRenameBinding searchBarBinding = this.binding;
        NullChecks.checkNotNull(searchBarBinding);
        return searchBarBinding;
    }
}
