/*
 * Handles a fragment result for the settings fragment, with the action chosen at construction.
 * Action 0 stores the returned url as the home page preference and shows it in the settings view.
 * Any other action clears all history through the view model and shows a snackbar confirming it.
 * Both branches read the fragment's binding, so the fragment's view must still be present.
 */
package com.example.downloader.ui.settings;

import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentResultListener;

import com.evdevio.location.mobile.call.locator.callerid.R;

import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentSettingsBinding;

import app.extensions.AppExtensions;

import app.extensions.PrefsStore;

import checks.NullChecks;

public final class SettingsResultListener implements FragmentResultListener {
    /**
     * The branch is selected only by this value: 0 saves the home page, and any other value, such
     * as 1, clears history.
     */
    public final int action;
    public final SettingsFragment fragment;

    public SettingsResultListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int action = this.action;
        SettingsFragment settingsFragment = this.fragment;
        switch (action) {
            case 0:
                NullChecks.checkNotNullParameter("this$0", settingsFragment);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                Log.i("SettingsFragment", "setFragmentResultListener: rename listener");
                // A bundle without a url key yields an empty string, which is then saved and
                // displayed as the home page.
                String string = bundle.getString("url");
                if (string == null) {
                    string = "";
                }
                FragmentSettingsBinding currentBinding = settingsFragment.binding;
                NullChecks.checkNotNull(currentBinding);
                // The preference is written before the text view is updated, so the stored value
                // is the one shown next.
                PrefsStore.getInstance(currentBinding.getRoot().getContext()).putString("home_page", string);
                // The binding is read again from the fragment for the text update and must still
                // be non-null here.
                FragmentSettingsBinding updatedBinding = settingsFragment.binding;
                NullChecks.checkNotNull(updatedBinding);
                updatedBinding.textViewHomepage.setText(string);
                break;
            default:
                NullChecks.checkNotNullParameter("this$0", settingsFragment);
                NullChecks.checkNotNullParameter("<anonymous parameter 0>", str);
                SettingsViewModel settingsViewModel = settingsFragment.getViewModel();
                // History is deleted before any feedback appears, and the snackbar below is
                // attached to the binding's root layout.
                settingsViewModel.deleteAllHistory();
                FragmentSettingsBinding rootBinding = settingsFragment.binding;
                NullChecks.checkNotNull(rootBinding);
                ConstraintLayout root = rootBinding.getRoot();
                NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
                String string2 = settingsFragment.getString(R.string.history_cleared);
                NullChecks.checkNotNullExpressionValue("getString(...)", string2);
                AppExtensions.showSnackBar(root, string2);
                break;
        }
    }
}
