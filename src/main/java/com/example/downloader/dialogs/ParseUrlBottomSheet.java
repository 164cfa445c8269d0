/*
 * Shows a bottom sheet with a Lottie animation and a title. The title comes from the "title"
 * argument and falls back to an empty string. onCreateView checks four required views before it
 * binds them. Unlike the other sheets, this one clears its binding in onDestroy rather than in
 * onDestroyView. That is also where it sets the shared StatusPaths.screenOpened flag back to
 * false.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.StatusPaths;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetParseUrlBinding;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class ParseUrlBottomSheet extends BottomSheetDialogFragment {

    public BottomSheetParseUrlBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflater);
        // Here the passed inflater and container are used; attachToRoot false lets the framework
        // attach the view and still applies the container's layout params.
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_parse_url,viewGroup, false);
        // i holds the ID under test, so the error below names the first view that is missing.
        int i = R.id.border;
        View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.border);
        if (findChildViewById != null) {
            i = R.id.lottieAnimationView;
            LottieAnimationView findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.lottieAnimationView);
            if (findChildViewById2 != null) {
                i = R.id.textView1;
                TextView textView1 = ViewBindings.findChildViewById(inflate, R.id.textView1);
                if (textView1 != null) {
                    i = R.id.textViewTitle;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                    if (textView2 != null) {
                        this.binding = BottomSheetParseUrlBinding.bind(inflate);
                        Log.i("ParseUrlBottomSheet", "onCreateView: ");
                        // The binding was just assigned, so this null check cannot fail here.
                        return getBinding().getRoot();
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("ParseUrlBottomSheet", "onDestroy: ");
        // The shared flag is reset when the sheet is destroyed, so other code that reads
        // StatusPaths.screenOpened sees it as closed.
        StatusPaths.screenOpened = false;
        // The binding is dropped in onDestroy, so between onDestroyView and onDestroy it still
        // points at the detached views.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        Bundle bundle2 = getArguments();
        // With a default value, getString gives the fallback for a missing key, so a null here can
        // only come from missing arguments, which the check below covers.
        String string = bundle2 != null ? bundle2.getString("title","") : null;
        if (string == null) {
            string = "";
        }
        ((TextView) getBinding().textViewTitle).setText(string);
    }

    /**
     * Returns the binding, or fails its null check when no view exists.
     */
    private BottomSheetParseUrlBinding getBinding() {
        BottomSheetParseUrlBinding activityMainBinding = this.binding;
        NullChecks.checkNotNull(activityMainBinding);
        return activityMainBinding;
    }
}
