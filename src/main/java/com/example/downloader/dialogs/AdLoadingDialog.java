/*
 * Shows a loading dialog that cannot be cancelled, built from a layout with an animation view and
 * a text view. Setup follows the fragment lifecycle. onCreate fixes cancelability and style before
 * the dialog exists. onCreateView inflates the layout and checks its required children.
 * onViewCreated sets the shared StatusPaths.screenOpened flag to true.
 */
package com.example.downloader.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.DialogAdLoadingBinding;

import app.extensions.StatusPaths;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class AdLoadingDialog extends DialogFragment {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fragment applies this flag to the dialog it creates later, so back-press and
        // outside-touch dismissal stay blocked.
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AdLoadingDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("inflater", inflater);
        View view = inflater.inflate(R.layout.dialog_ad_loading, null, false);
        // missingId follows the child being checked, so the exception names the first one absent.
        // For example, a layout with the animation view but no textView21 fails naming textView21.
        int missingId = R.id.lottieAnimationView;
        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(view,
                R.id.lottieAnimationView);
        if (lottieAnimationView != null) {
            missingId = R.id.textView21;
            TextView textView = ViewBindings.findChildViewById(view, R.id.textView21);
            if (textView != null) {
                ConstraintLayout root = DialogAdLoadingBinding.bind(view).getRoot();
                NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameterIsNotNull("view", view);
        String tag = StatusPaths.TAG;
        // Nothing in this class clears the flag. The bookmark and how-to sheets reset it to false
        // when their views are destroyed.
        StatusPaths.screenOpened = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
