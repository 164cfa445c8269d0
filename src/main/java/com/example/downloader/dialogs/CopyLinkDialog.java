/*
 * Shows a dialog with an underlined description and two buttons, cancel and open. onCreateView
 * inflates the layout, checks its four required children and stores the generated binding.
 * onViewCreated fills the description from the fragment arguments and attaches the button
 * listeners, and onDestroyView drops the binding. The binding can therefore only be used between
 * onCreateView and onDestroyView.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.evdevio.location.mobile.call.locator.callerid.R;

import app.listeners.CopyLinkClickListener;

import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogCopyLinkBinding;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class CopyLinkDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateView and set back to null in onDestroyView; each use in onViewCreated reads
     * it again through a null check.
     */
    public DialogCopyLinkBinding binding;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle only takes effect before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = getLayoutInflater().inflate(R.layout.dialog_copy_link, null, false);
        // Each required child is looked up in turn, and missingId is updated before each lookup so
        // the thrown message names the first absent one. For example, if the cancel button exists
        // but the open button does not, the message names buttonCopyOpen.
        int missingId = R.id.buttonCopyCancel;
        AppCompatButton buttonCopyCancel = ViewBindings.findChildViewById(view, R.id.buttonCopyCancel);
        if (buttonCopyCancel != null) {
            missingId = R.id.buttonCopyOpen;
            AppCompatButton buttonCopyOpen = ViewBindings.findChildViewById(view, R.id.buttonCopyOpen);
            if (buttonCopyOpen != null) {
                missingId = R.id.textViewDescription;
                TextView textViewDescription = ViewBindings.findChildViewById(view, R.id.textViewDescription);
                if (textViewDescription != null) {
                    missingId = R.id.textViewTitle;
                    TextView textViewTitle = ViewBindings.findChildViewById(view, R.id.textViewTitle);
                    if (textViewTitle != null) {
                        DialogCopyLinkBinding bind = DialogCopyLinkBinding.bind(view);
                        this.binding = bind;
                        ConstraintLayout root = bind.getRoot();
                        NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                        return root;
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
        // Releasing the binding here means the fragment does not keep the destroyed views alive
        // until the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("view", view);
        Bundle bundle = getArguments();
        // Without arguments the description keeps whatever text the layout defines, and only the
        // buttons are wired.
        if (bundle != null) {
            SpannableString spannableString = new SpannableString(bundle.getString("description"));
            // The underline spans the whole text, from index 0 to its length, so a 12-character
            // description gets one span over 0..12.
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            DialogCopyLinkBinding activityMainBinding = this.binding;
            NullChecks.checkNotNull(activityMainBinding);
            ((TextView) activityMainBinding.textViewDescription).setText(spannableString);
        }
        // Both buttons use one listener type that receives this fragment and is told apart by its
        // second argument: 0 for cancel, 1 for open.
        DialogCopyLinkBinding activityMainBinding2 = this.binding;
        NullChecks.checkNotNull(activityMainBinding2);
        ((AppCompatButton) activityMainBinding2.buttonCopyCancel).setOnClickListener(new CopyLinkClickListener(this, 0));
        DialogCopyLinkBinding activityMainBinding3 = this.binding;
        NullChecks.checkNotNull(activityMainBinding3);
        ((AppCompatButton) activityMainBinding3.buttonCopyOpen).setOnClickListener(new CopyLinkClickListener(this, 1));
    }
}
