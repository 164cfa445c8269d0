/*
 * Lets the user edit a bookmark's name and address in a bottom sheet. The bookmark arrives as a
 * Parcelable under "bookmark" in the arguments and is stored on the instance. Its title and URL
 * prefill two text fields, and each field gets a clear button. Cancel and done are wired to one
 * listener type that receives this fragment. onCreateView must run first so the binding exists for
 * onViewCreated, and onDestroyView releases the binding and clears the shared
 * StatusPaths.screenOpened flag.
 */
package com.example.downloader.dialogs;

import android.os.Build;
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

import app.extensions.AppExtensions;

import app.extensions.StatusPaths;

import app.listeners.EditBookmarkClickListener;

import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetEditBookmarkBinding;

public final class EditBookmarkBottomSheet extends BottomSheetDialogFragment {
    /**
     * Generated binding for the sheet. It is set in onCreateView and set to null in onDestroyView,
     * so it is only valid while the view exists.
     */
    public BottomSheetEditBookmarkBinding binding;
    /**
     * Read from the arguments in onViewCreated. It stays null when there are no arguments or no
     * "bookmark" entry.
     */
    public Bookmark bookmark;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getTheme() {
        // The dialog is built with the theme this method returns, so the override takes the place
        // of a setStyle call.
        return R.style.AppBottomSheetWithEditTextTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_edit_bookmark, null, false);
        // Nine children are checked in layout order, and missingId follows each lookup so the
        // exception names the first one missing. Only when all nine exist is the generated binding
        // created and kept.
        int missingId = R.id.clearTextAddress;
        ImageView clearTextAddress = ViewBindings.findChildViewById(view, R.id.clearTextAddress);
        if (clearTextAddress != null) {
            missingId = R.id.clearTextName;
            ImageView clearTextName = ViewBindings.findChildViewById(view, R.id.clearTextName);
            if (clearTextName != null) {
                missingId = R.id.editTextAddress;
                EditText editTextAddress = ViewBindings.findChildViewById(view, R.id.editTextAddress);
                if (editTextAddress != null) {
                    missingId = R.id.editTextAddressContainer;
                    LinearLayout editTextAddressContainer = ViewBindings.findChildViewById(view,
                            R.id.editTextAddressContainer);
                    if (editTextAddressContainer != null) {
                        missingId = R.id.editTextName;
                        EditText editTextName = ViewBindings.findChildViewById(view, R.id.editTextName);
                        if (editTextName != null) {
                            missingId = R.id.editTextNameContainer;
                            LinearLayout editTextNameContainer = ViewBindings.findChildViewById(view,
                                    R.id.editTextNameContainer);
                            if (editTextNameContainer != null) {
                                missingId = R.id.textView2;
                                TextView textView2 = ViewBindings.findChildViewById(view, R.id.textView2);
                                if (textView2 != null) {
                                    missingId = R.id.textViewCancel;
                                    AppCompatButton textViewCancel = ViewBindings.findChildViewById(view,
                                            R.id.textViewCancel);
                                    if (textViewCancel != null) {
                                        missingId = R.id.textViewDone;
                                        AppCompatButton textViewDone = ViewBindings.findChildViewById(view,
                                                R.id.textViewDone);
                                        if (textViewDone != null) {
                                            BottomSheetEditBookmarkBinding bind = BottomSheetEditBookmarkBinding.bind(view);
                                            this.binding = bind;
                                            LinearLayout root = bind.getRoot();
                                            NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                                            return root;
                                        }
                                    }
                                }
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
        Log.i("EditBookmarkBottomSheet", "onDestroyView: ");
        String tag = StatusPaths.TAG;
        // Resets the shared flag that AdLoadingDialog sets to true when its view is created.
        StatusPaths.screenOpened = false;
        // Dropping the binding stops the fragment, which can outlive its view, from holding the
        // destroyed view tree.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("view", view);
        Log.i("EditBookmarkBottomSheet", "onViewCreated: ");
        // API 33 added the typed getParcelable(key, Class) overload; older releases need the
        // untyped call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            Bundle bundle = getArguments();
            this.bookmark = bundle != null ? bundle.getParcelable("bookmark", Bookmark.class) : null;
        } else {
            Bundle bundle2 = getArguments();
            this.bookmark = bundle2 != null ? (Bookmark) bundle2.getParcelable("bookmark") : null;
        }
        // Prefill happens only when a bookmark was passed. The title goes to the name field and
        // the URL to the address field, and each field is paired with its clear icon through
        // AppExtensions.bindClearButton.
        if (this.bookmark != null) {
            BottomSheetEditBookmarkBinding bookmarkEditBinding = this.binding;
            NullChecks.checkNotNull(bookmarkEditBinding);
            EditText editText = (EditText) bookmarkEditBinding.editTextName;
            editText.setText(this.bookmark.getTitle());
            BottomSheetEditBookmarkBinding bookmarkEditBinding1 = this.binding;
            NullChecks.checkNotNull(bookmarkEditBinding1);
            ImageView imageView = (ImageView) bookmarkEditBinding1.clearTextName;
            NullChecks.checkNotNullExpressionValue("clearTextName", imageView);
            AppExtensions.bindClearButton(editText, imageView);
            BottomSheetEditBookmarkBinding bookmarkEditBinding6 = this.binding;
            NullChecks.checkNotNull(bookmarkEditBinding6);
            EditText editText2 = (EditText) bookmarkEditBinding6.editTextAddress;
            editText2.setText(this.bookmark.getUrl());
            BottomSheetEditBookmarkBinding bookmarkEditBinding7 = this.binding;
            NullChecks.checkNotNull(bookmarkEditBinding7);
            ImageView imageView2 = (ImageView) bookmarkEditBinding7.clearTextAddress;
            NullChecks.checkNotNullExpressionValue("clearTextAddress", imageView2);
            AppExtensions.bindClearButton(editText2, imageView2);
        }
        BottomSheetEditBookmarkBinding bookmarkEditBinding2 = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding2);
        // Checks the name field as it stands after prefill. It therefore fires with no bookmark
        // and also with a bookmark whose title is an empty string; the field is then passed to
        // AppExtensions.show.
        if (((EditText) bookmarkEditBinding2.editTextName).getText().toString().length() == 0) {
            BottomSheetEditBookmarkBinding bookmarkEditBinding8 = this.binding;
            NullChecks.checkNotNull(bookmarkEditBinding8);
            EditText editText3 = (EditText) bookmarkEditBinding8.editTextName;
            NullChecks.checkNotNullExpressionValue("editTextName", editText3);
            AppExtensions.show(editText3);
        }
        // Focus goes to the name field whether or not it was prefilled.
        BottomSheetEditBookmarkBinding bookmarkEditBinding3 = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding3);
        ((EditText) bookmarkEditBinding3.editTextName).requestFocus();
        // Cancel gets listener index 0 and done gets index 1. Both listeners receive this
        // fragment, which holds the bookmark and the binding.
        BottomSheetEditBookmarkBinding bookmarkEditBinding4 = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding4);
        ((AppCompatButton) bookmarkEditBinding4.textViewCancel).setOnClickListener(new EditBookmarkClickListener(this, 0));
        BottomSheetEditBookmarkBinding bookmarkEditBinding5 = this.binding;
        NullChecks.checkNotNull(bookmarkEditBinding5);
        ((AppCompatButton) bookmarkEditBinding5.textViewDone).setOnClickListener(new EditBookmarkClickListener(this, 1));
    }
}
