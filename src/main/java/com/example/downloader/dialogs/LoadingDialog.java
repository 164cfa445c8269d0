/*
 * Shows a loading indicator in a dialog with a transparent style, where the whole layout is a
 * single ProgressBar. onCreate sets the style before the dialog exists. onCreateView inflates the
 * layout and returns the bar through its generated binding.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;

import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogLoadingBinding;

public final class LoadingDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTransparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = getLayoutInflater().inflate(R.layout.dialog_loading, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the root element of dialog_loading to be a ProgressBar; any other root
        // type throws ClassCastException here.
        ProgressBar bar = (ProgressBar) view;
        // Wraps the bar in its binding and takes back its root.
        ProgressBar root = DialogLoadingBinding.bind(bar).getRoot();
        NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
        return root;
    }
}
