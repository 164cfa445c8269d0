/*
 * Performs UI actions for the subscription screen, each selected by kind and meant to run on the
 * UI thread because they touch views. Kinds 0 to 4 read the activity's binding, which must already
 * be set; they show the close button, start the zoom animation, or copy the lifetime, yearly or
 * monthly price into its text. Any other kind marks the user premium, sets the billing ready state
 * to true and leaves the screen.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.billing.BillingManager;
import app.extensions.AppExtensions;
import com.evdevio.location.mobile.call.locator.callerid.databinding.SubscriptionBinding;

import com.example.downloader.ui.activities.SubscriptionActivity;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import scope.ActivityScope;

// UI updates on the subscription screen, selected by kind
public final class SubscriptionRunnable implements Runnable {
    public final SubscriptionActivity activity;
    public final int kind;

    /**
     * The activity's price fields are read when the runnable runs, not when it is built, so
     * posting after a price is set shows that price.
     */
    public SubscriptionRunnable(SubscriptionActivity subscriptionActivity, int kind) {
        this.kind = kind;
        this.activity = subscriptionActivity;
    }

    @Override
    public final void run() {
        int currentKind = this.kind;
        SubscriptionActivity subscriptionActivity = this.activity;
        switch (currentKind) {
            case 0: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                SubscriptionBinding binding = subscriptionActivity.binding;
                if (binding == null) {
                    // Running before the binding is set raises the uninitialized-property error
                    // instead of touching views.
                    NullChecks.throwUninitializedPropertyAccess("binding");
                    throw null;
                }
                View view = binding.closeInApp;
                NullChecks.checkNotNullExpressionValue("closeInApp", view);
                ActivityScope scope = AppExtensions.snackBar;
                // Visibility 0 is View.VISIBLE, making the close button appear.
                view.setVisibility(0);
                return;
            }
            case 1: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                // The animation is loaded fresh on every run and started on the zoom view.
                Animation loadAnimation = AnimationUtils.loadAnimation(subscriptionActivity, R.anim.zoomin_out);
                SubscriptionBinding binding = subscriptionActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitializedPropertyAccess("binding");
                    throw null;
                }
                binding.zoomView.startAnimation(loadAnimation);
                return;
            }
            case 2: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                SubscriptionBinding binding = subscriptionActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitializedPropertyAccess("binding");
                    throw null;
                }
                binding.lifeTimePriceText.setText(subscriptionActivity.lifeTimePrice);
                return;
            }
            case 3: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                SubscriptionBinding binding = subscriptionActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitializedPropertyAccess("binding");
                    throw null;
                }
                binding.yearlyPriceText.setText(subscriptionActivity.yearlyPrice);
                return;
            }
            case 4: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                SubscriptionBinding binding = subscriptionActivity.binding;
                if (binding == null) {
                    NullChecks.throwUninitializedPropertyAccess("binding");
                    throw null;
                }
                binding.monthlyPriceText.setText(subscriptionActivity.monthlyPrice);
                return;
            }
            default: {
                int code = SubscriptionActivity.defaultCode;
                NullChecks.checkNotNullParameter("this$0", subscriptionActivity);
                // Premium is saved first, then the ready state is set to true, and only then does
                // the activity finish or move to the main screen.
                AppExtensions.setPremium(subscriptionActivity, true);
                // readyState is a shared static value, so this change is seen beyond this
                // activity.
                BillingManager.readyState.setValue(Boolean.TRUE);
                subscriptionActivity.finishOrGoToMain();
                return;
            }
        }
    }
}
