/*
 * Lets the user edit the stored home page address in a bottom sheet. onCreateView checks the
 * layout's required children and packs the ones it needs into a SearchBarBinding built by hand.
 * onViewCreated reads the "home_page" preference and shows it in the text field with a clear
 * button and focus. It also wires two buttons to one listener type. onDestroyView drops the
 * binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.extensions.AppExtensions;

import app.listeners.EditHomePageClickListener;

import app.ui.binding.SearchBarBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import app.extensions.PrefsStore;

public final class EditHomePageBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Hand-built holder for the root, the clear icon, the text field and the two buttons. It is
     * valid only between onCreateView and onDestroyView.
     */
    public SearchBarBinding binding;

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_edit_home_page, null, false);
        // Six ids are checked in order, and missingId names the first one absent. linearLayout and
        // textViewTitle are only tested for presence; neither is kept in the binding.
        int missingId = R.id.clearText;
        ImageView clearText = ViewBindings.findChildViewById(view, R.id.clearText);
        if (clearText != null) {
            missingId = R.id.editTextHomepage;
            EditText editTextHomepage = ViewBindings.findChildViewById(view, R.id.editTextHomepage);
            if (editTextHomepage != null) {
                missingId = R.id.linearLayout;
                if (ViewBindings.findChildViewById(view, R.id.linearLayout) != null) {
                    missingId = R.id.textViewCancel;
                    AppCompatButton textViewCancel = ViewBindings.findChildViewById(view,
                            R.id.textViewCancel);
                    if (textViewCancel != null) {
                        missingId = R.id.textViewDone;
                        AppCompatButton textViewDone = ViewBindings.findChildViewById(view,
                                R.id.textViewDone);
                        if (textViewDone != null) {
                            missingId = R.id.textViewTitle;
                            if (ViewBindings.findChildViewById(view, R.id.textViewTitle) != null) {
                                // The layout's root must be a LinearLayoutCompat, because the
                                // inflated view is cast to it directly.
                                LinearLayoutCompat root = (LinearLayoutCompat) view;
                                this.binding = new SearchBarBinding(root, clearText, editTextHomepage, textViewCancel,
                                        textViewDone, 0);
                                NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                                return root;
                            }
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
        // Released with the view so the fragment holds no destroyed views.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("view", view);
        SearchBarBinding searchBarBinding = this.binding;
        NullChecks.checkNotNull(searchBarBinding);
        // The preference is read through the root's context, which is reachable because
        // onCreateView has already set the binding.
        String string = PrefsStore.getInstance(searchBarBinding.root.getContext()).getString("home_page");
        SearchBarBinding searchBarBinding2 = this.binding;
        NullChecks.checkNotNull(searchBarBinding2);
        // An empty or default home page falls back to the search engine start page
        String homePage = NullChecks.areEqual(string, "") || NullChecks.areEqual(string, getString(R.string.default_text))
                ? "https://www.google.com/" : string;
        // A stored value that is neither empty nor equal to the default_text resource is shown
        // unchanged in the field.
        EditText editText = searchBarBinding2.inputField;
        editText.setText(homePage);
        SearchBarBinding searchBarBinding3 = this.binding;
        NullChecks.checkNotNull(searchBarBinding3);
        ImageView imageView = searchBarBinding3.iconView;
        NullChecks.checkNotNullExpressionValue("clearText", imageView);
        // The clear icon is bound to the field that was just filled, and focus follows so the text
        // can be edited straight away.
        AppExtensions.bindClearButton(editText, imageView);
        editText.requestFocus();
        SearchBarBinding searchBarBinding4 = this.binding;
        NullChecks.checkNotNull(searchBarBinding4);
        // The two buttons share one listener type and are told apart by index: 0 on secondButton,
        // 1 on firstButton.
        searchBarBinding4.secondButton.setOnClickListener(new EditHomePageClickListener(this, 0));
        SearchBarBinding searchBarBinding5 = this.binding;
        NullChecks.checkNotNull(searchBarBinding5);
        searchBarBinding5.firstButton.setOnClickListener(new EditHomePageClickListener(this, 1));
    }
}
