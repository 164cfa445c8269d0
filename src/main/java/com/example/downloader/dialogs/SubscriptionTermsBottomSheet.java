/*
 * Shows the subscription terms in a cancelable bottom sheet and fills three lines of text with
 * prices passed in the fragment arguments. onCreateView inflates the layout, verifies its views
 * and keeps the binding. onViewCreated copies the price strings from the arguments into the four
 * fields and formats them into the lifetime, yearly and monthly texts. The fields start as empty
 * strings, so when the arguments or a key are missing the texts are still formatted, just with
 * blank prices.
 */
package com.example.downloader.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import com.evdevio.location.mobile.call.locator.callerid.databinding.BottomSheetSubscriptionTermsBinding;

public final class SubscriptionTermsBottomSheet extends BottomSheetDialogFragment {
    /**
     * Stays empty unless the MonthlyP argument supplies a value; the other three price fields
     * follow the same rule with their own keys.
     */
    public String monthlyPrice = "";

    public String yearlyPrice = "";

    public String yearlyTrialValue = "";

    public String lifetimePrice = "";

    public BottomSheetSubscriptionTermsBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkParameter("inflater", layoutInflater);
        // Inflated without a parent, so the root's layout parameters are not resolved against any
        // container.
        View view = layoutInflater.inflate(R.layout.bottom_sheet_subscription_terms, (ViewGroup) null, false);
        // id tracks the view being checked next, so the exception below names the first required
        // view that is missing.
        int id = R.id.ll_bottom;
        LinearLayout llBottom = ViewBindings.findChildViewById(view, R.id.ll_bottom);
        if (llBottom != null) {
            id = R.id.subTermsTextView;
            TextView subTermsTextView = ViewBindings.findChildViewById(view, R.id.subTermsTextView);
            if (subTermsTextView != null) {
                id = R.id.trial_with_price_lifetime;
                TextView trialWithPriceLifetime = ViewBindings.findChildViewById(view, R.id.trial_with_price_lifetime);
                if (trialWithPriceLifetime != null) {
                    id = R.id.trial_with_price_monthly;
                    TextView trialWithPriceMonthly = ViewBindings.findChildViewById(view, R.id.trial_with_price_monthly);
                    if (trialWithPriceMonthly != null) {
                        id = R.id.trial_with_price_yearly;
                        TextView trialWithPriceYearly = ViewBindings.findChildViewById(view, R.id.trial_with_price_yearly);
                        if (trialWithPriceYearly != null) {
                            BottomSheetSubscriptionTermsBinding newBinding = BottomSheetSubscriptionTermsBinding.bind(view);
                            this.binding = newBinding;
                            ConstraintLayout root = newBinding.getRoot();
                            NullChecks.checkExpression("getRoot(...)", root);
                            return root;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Released with the view; onViewCreated depends on onCreateView having set it again.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        // Sets cancelable on both the fragment and any dialog that already exists, so a back press
        // or a tap outside closes the sheet.
        setCancelable(true);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        // With no arguments at all, all four fields keep their empty defaults.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // The two-argument getString returns the default for an absent key and also for a key
            // mapped to null, so the field never becomes null here.
            String string = bundle2.getString("MonthlyP", "");
            NullChecks.checkExpression("getString(...)", string);
            this.monthlyPrice = string;
            String string2 = bundle2.getString("YearlyP", "");
            NullChecks.checkExpression("getString(...)", string2);
            this.yearlyPrice = string2;
            String string3 = bundle2.getString("YearlyTrialValue", "");
            NullChecks.checkExpression("getString(...)", string3);
            this.yearlyTrialValue = string3;
            String string4 = bundle2.getString("LifeTimeP", "");
            NullChecks.checkExpression("getString(...)", string4);
            this.lifetimePrice = string4;
        }
        BottomSheetSubscriptionTermsBinding bottomSheetHowToDownloadBinding = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding);
        // Each format string takes its values by position; the yearly text gets the trial value as
        // its first argument and the yearly price as its second, while the lifetime and monthly
        // texts each take one price.
        bottomSheetHowToDownloadBinding.trialWithPriceLifetime.setText(getString(R.string.trail_subs_lifetime, this.lifetimePrice));
        BottomSheetSubscriptionTermsBinding bottomSheetHowToDownloadBinding2 = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding2);
        bottomSheetHowToDownloadBinding2.trialWithPriceYearly.setText(getString(R.string.trail_subs_yearly, this.yearlyTrialValue, this.yearlyPrice));
        BottomSheetSubscriptionTermsBinding bottomSheetHowToDownloadBinding3 = this.binding;
        NullChecks.checkNotNull(bottomSheetHowToDownloadBinding3);
        bottomSheetHowToDownloadBinding3.trialWithPriceMonthly.setText(getString(R.string.trail_subs_monthly, this.monthlyPrice));
    }
}
