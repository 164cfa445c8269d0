/*
 * Shows the three ad-removal plans and buys them through BillingManager, which is given the
 * lifetime product and the yearly and monthly subscriptions and reports purchases back through
 * handlePurchase. Card and button taps go through PlanClickListener with codes 0 to 3, and screen
 * tasks through SubscriptionRunnable with its own codes. The chosen plan is kept in
 * StatusPaths.lastPath, as yearlyPlan or lifeTimePlan. showTerms passes the price and trial fields
 * as they stand when tapped, empty strings and 0 until they are set. The billing connection is
 * ended in onDestroy.
 */
package com.example.downloader.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.SubscriptionBinding;
import com.example.downloader.dialogs.SubscriptionTermsBottomSheet;

import java.util.Arrays;

import app.billing.BillingCallbacks;
import app.billing.BillingManager;
import app.extensions.StatusPaths;
import app.ui.PlanClickListener;
import app.ui.SubscriptionRunnable;

/**
 * Remove ads: the monthly, yearly and lifetime plans from Play Billing. A bought (or restored) plan is acknowledged,
 * then SubscriptionRunnable 5 makes the user premium, which turns every ad off.
 */
public final class SubscriptionActivity extends AppCompatActivity implements BillingCallbacks {
    public static final int defaultCode = 0;

    public SubscriptionBinding binding;
    public BillingManager billingManager;
    /**
     * Product ids; they must match the products set up in the store. The lifetime one goes to
     * BillingManager apart from the two subscriptions.
     */
    public final String yearlySku = "yearly_plan";
    public final String monthlySku = "monthly_plan";
    public final String lifetimeSku = "lifetime_plan";
    /** The lifetime product. */
    public ProductDetails acknowledgeListener;
    /** The yearly subscription. */
    public ProductDetails productDetailsListener;
    public ProductDetails monthlyProductDetails;
    public String lifeTimePrice = "";
    public String yearlyPrice = "";
    public String monthlyPrice = "";
    public int yearlyTrialDays;
    public int monthlyTrialDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.monthlyCard.setOnClickListener(new PlanClickListener(this, 0));
        binding.yearlyCard.setOnClickListener(new PlanClickListener(this, 1));
        binding.lifetimeCard.setOnClickListener(new PlanClickListener(this, 2));
        binding.continueButton.setOnClickListener(new PlanClickListener(this, 3));
        binding.closeInApp.setOnClickListener(v -> finishOrGoToMain());
        binding.termsText.setOnClickListener(v -> showTerms());
        // The yearly plan is picked at first; the close button shows after a moment.
        binding.yearlyCard.setSelected(true);
        binding.yearlyCheck.setSelected(true);
        // Kept in step with the selected card; selectLifetimePlan sets it to lifeTimePlan.
        StatusPaths.lastPath = "yearlyPlan";
        // INVISIBLE keeps the button's space in the layout, so the screen does not shift when it
        // appears.
        binding.closeInApp.setVisibility(View.INVISIBLE);
        binding.getRoot().postDelayed(new SubscriptionRunnable(this, 0), 2000L);
        // post runs this on the main thread after onCreate has returned and the view is attached.
        binding.getRoot().post(new SubscriptionRunnable(this, 1));
        // Created last, so every view and listener the billing callbacks may use already exists.
        billingManager = new BillingManager(this, this, lifetimeSku, Arrays.asList(yearlySku, monthlySku));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Play Billing connection so the service is not held after the screen closes.
        if (billingManager != null) billingManager.endConnection();
    }

    /**
     * Clears the other two cards and ticks, so exactly one plan looks selected.
     */
    public void selectLifetimePlan() {
        binding.monthlyCard.setSelected(false);
        binding.yearlyCard.setSelected(false);
        binding.lifetimeCard.setSelected(true);
        binding.monthlyCheck.setSelected(false);
        binding.yearlyCheck.setSelected(false);
        binding.lifetimeCheck.setSelected(true);
        binding.continueButton.setText(getString(R.string.continue_text));
        StatusPaths.lastPath = "lifeTimePlan";
    }

    private void showTerms() {
        SubscriptionTermsBottomSheet sheet = new SubscriptionTermsBottomSheet();
        Bundle args = new Bundle();
        // Prices go as they stand, empty until loaded; the yearly trial days are turned into a
        // string, and the monthly trial is not passed.
        args.putString("MonthlyP", monthlyPrice);
        args.putString("YearlyP", yearlyPrice);
        args.putString("YearlyTrialValue", String.valueOf(yearlyTrialDays));
        args.putString("LifeTimeP", lifeTimePrice);
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "SubscriptionTermsBottomSheet");
    }

    /** A purchased plan is acknowledged (the store refunds one left unacknowledged), then the user is premium. */
    @Override
    public void handlePurchase(Purchase purchase) {
        // Pending or unspecified purchases are left; only a completed one grants premium.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        // A purchase that is already acknowledged, such as a restored one, is granted at once
        // without another call.
        if (purchase.isAcknowledged()) {
            runOnUiThread(new SubscriptionRunnable(this, 5));
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        // The billing callback may come on another thread, hence runOnUiThread; a failed
        // acknowledgement grants nothing.
        billingManager.billingClient.acknowledgePurchase(params, result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                runOnUiThread(new SubscriptionRunnable(this, 5));
            }
        });
    }

    /** Opened from the start the screen goes on to MainActivity; from inside the app it just closes. */
    public void finishOrGoToMain() {
        // isTaskRoot is true when nothing lies below this activity in its task, so without
        // starting MainActivity the app would just close.
        if (isTaskRoot()) startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** Days of an ISO 8601 period such as P3D, P1W, P1M or P1Y (a month counted as 30 days, a year as 365). */
    public static int parsePeriodDays(String period) {
        // Groups 1 to 4 hold years, months, weeks and days in that order, each optional; P1M2D
        // gives 30 + 2 = 32 and P1W gives 7.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").matcher(period);
        // Anything outside the pattern, such as a time part like PT12H, gives 0.
        if (!m.matches()) return 0;
        int[] unit = {365, 30, 7, 1};
        int days = 0;
        for (int i = 0; i < 4; i++) {
            if (m.group(i + 1) != null) days += Integer.parseInt(m.group(i + 1)) * unit[i];
        }
        return days;
    }
}
