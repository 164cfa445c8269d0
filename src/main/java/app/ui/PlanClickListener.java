/*
 * Handles clicks on the plan screen and on the folder screen, choosing its action from the mode
 * fixed at construction. Modes 0 and 1 mark one plan card as selected, relabel the continue button
 * and record the choice in the shared StatusPaths.lastPath, while mode 2 hands the choice to the
 * activity's selectLifetimePlan. Mode 3 reads lastPath back and starts the matching Play Billing
 * purchase through the activity's BillingManager, falling back to a snackbar when billing is not
 * usable. So the checkout click only buys something after a plan click (or other code) has left a
 * recognised value in lastPath.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingManager;
import app.extensions.AppExtensions;
import app.extensions.StatusPaths;
import com.evdevio.location.mobile.call.locator.callerid.databinding.SubscriptionBinding;

import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.ui.activities.UseThisFolderActivity;
import com.example.downloader.utils.Utils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.evdevio.location.mobile.call.locator.callerid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener instance serves one button; the same class is reused across screens, so the
 * target's real type must match the mode.
 */
public final class PlanClickListener implements View.OnClickListener {
   // Selects the action: 0 monthly, 1 yearly, 2 lifetime, 3 checkout, otherwise close the folder screen
   public final int mode;
   /**
    * Cast to SubscriptionActivity for modes 0 to 3 and to UseThisFolderActivity otherwise, so a
    * mismatched pair throws ClassCastException on the first click.
    */
   public final AppCompatActivity target;

   public PlanClickListener(AppCompatActivity target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            SubscriptionActivity monthlyActivity = (SubscriptionActivity) this.target;
            // When the throttle has not elapsed the click is dropped: control falls to the break
            // and no view or state changes.
            if (Utils.INSTANCE.isThrottleElapsed()) {
               AppExtensions.logFirebaseEvent(monthlyActivity, "InapppurchaseMonthly");
               SubscriptionBinding binding = monthlyActivity.binding;
               // Exactly one card and one check mark end up selected, so the three setSelected
               // pairs act as a radio group over the plans.
               binding.monthlyCard.setSelected(true);
               binding = monthlyActivity.binding;
               binding.yearlyCard.setSelected(false);
               binding = monthlyActivity.binding;
               binding.lifetimeCard.setSelected(false);
               binding = monthlyActivity.binding;
               binding.monthlyCheck.setSelected(true);
               binding = monthlyActivity.binding;
               binding.yearlyCheck.setSelected(false);
               binding = monthlyActivity.binding;
               binding.lifetimeCheck.setSelected(false);
               // A positive trial length shows the trial label, for example 7 days formats the
               // string with the text "7"; zero or a negative value shows the plain continue
               // label.
               int days = monthlyActivity.monthlyTrialDays;
               if (days > 0) {
                  binding = monthlyActivity.binding;
                  String str = monthlyActivity.getString(R.string.days_free_trial, new Object[]{String.valueOf(days)});
                  binding.continueButton.setText((CharSequence) str);
               } else {
                  binding = monthlyActivity.binding;
                  String str = monthlyActivity.getString(R.string.continue_text);
                  binding.continueButton.setText((CharSequence) str);
               }

               // This value is what a later checkout click (mode 3) matches against to pick the
               // monthly product.
               StatusPaths.lastPath = "monthlyPlan";
               return;
            }
            break;
         case 1:
            SubscriptionActivity yearlyActivity = (SubscriptionActivity) this.target;
            if (Utils.INSTANCE.isThrottleElapsed()) {
               AppExtensions.logFirebaseEvent(yearlyActivity, "InapppurchaseYearly");
               SubscriptionBinding binding = yearlyActivity.binding;
               binding.monthlyCard.setSelected(false);
               binding = yearlyActivity.binding;
               binding.yearlyCard.setSelected(true);
               binding = yearlyActivity.binding;
               binding.lifetimeCard.setSelected(false);
               binding = yearlyActivity.binding;
               binding.monthlyCheck.setSelected(false);
               binding = yearlyActivity.binding;
               binding.yearlyCheck.setSelected(true);
               binding = yearlyActivity.binding;
               binding.lifetimeCheck.setSelected(false);
               // Same labelling rule as the monthly branch, but driven by the yearly trial length.
               int days = yearlyActivity.yearlyTrialDays;
               if (days > 0) {
                  binding = yearlyActivity.binding;
                  String str = yearlyActivity.getString(R.string.days_free_trial, new Object[]{String.valueOf(days)});
                  binding.continueButton.setText((CharSequence) str);
               } else {
                  binding = yearlyActivity.binding;
                  String str = yearlyActivity.getString(R.string.continue_text);
                  binding.continueButton.setText((CharSequence) str);
               }

               // Recorded for the checkout branch, which matches this exact string.
               StatusPaths.lastPath = "yearlyPlan";
               return;
            }
            break;
         case 2:
            SubscriptionActivity lifetimeActivity = (SubscriptionActivity) this.target;
            if (Utils.INSTANCE.isThrottleElapsed()) {
               AppExtensions.logFirebaseEvent(lifetimeActivity, "InapppurchaseLifetime");
               // Card selection, labelling and any lastPath update for the lifetime plan happen
               // inside the activity, not here.
               lifetimeActivity.selectLifetimePlan();
               return;
            }
            break;
         case 3:
            SubscriptionActivity checkoutActivity = (SubscriptionActivity) this.target;
            if (Utils.INSTANCE.isThrottleElapsed()) {
               // lastPath must be non-null here, since hashCode is called on it; a value matching
               // none of the three cases makes the click do nothing.
               String plan = StatusPaths.lastPath;
               // Each case compares the hash first and then confirms with equals, because
               // different strings can share a hash code.
               switch (plan.hashCode()) {
                  case -1616304941:
                     if (plan.equals("yearlyPlan")) {
                        // handled ends true once a flow is launched or the not-ready snackbar is
                        // shown, and false when the manager or the product details are missing.
                        BillingManager billingManager = checkoutActivity.billingManager;
                        boolean handled;
                        if (billingManager != null) {
                           BillingClient billingClient = billingManager.billingClient;
                           // Launching while the client is not ready would not reach the store, so
                           // the user gets the billing snackbar instead.
                           if (billingClient.isReady()) {
                              ProductDetails productDetails = checkoutActivity.productDetailsListener;
                              if (productDetails != null) {
                                 billingManager.launchProductFlow(productDetails);
                                 handled = true;
                              } else {
                                 handled = false;
                              }

                              // Reached when the yearly product details were not loaded yet.
                              if (!handled) {
                                 SubscriptionBinding binding = checkoutActivity.binding;
                                 ConstraintLayout root = binding.root;
                                 String message = checkoutActivity.getString(R.string.billing_not_initialized);
                                 AppExtensions.showSnackBar(root, message);
                              }
                           } else {
                              SubscriptionBinding binding = checkoutActivity.binding;
                              ConstraintLayout root = binding.root;
                              String message = checkoutActivity.getString(R.string.billing_not_initialized);
                              AppExtensions.showSnackBar(root, message);
                              // Marks the not-ready case as already reported so the check below
                              // adds no second snackbar.
                              handled = true;
                           }
                        } else {
                           handled = false;
                        }

                        // Covers a null billing manager as well as a false handled carried out of
                        // the branch above.
                        if (!handled) {
                           SubscriptionBinding binding = checkoutActivity.binding;
                           ConstraintLayout root = binding.root;
                           String message = checkoutActivity.getString(R.string.billing_not_initialized);
                           AppExtensions.showSnackBar(root, message);
                        }
                     }
                     break;
                  case -1391953230:
                     // Unlike the two subscriptions, the lifetime product is bought as a one-time
                     // purchase, so its flow parameters are built here instead of through
                     // launchProductFlow.
                     if (plan.equals("lifeTimePlan")) {
                        BillingManager billingManager = checkoutActivity.billingManager;
                        boolean handled;
                        if (billingManager != null) {
                           BillingClient billingClient = billingManager.billingClient;
                           if (billingClient.isReady()) {
                              // The lifetime product details are read from this field, not from a
                              // dedicated lifetime field.
                              ProductDetails productDetails = checkoutActivity.acknowledgeListener;
                              if (productDetails != null) {
                                 // One-time purchase: build the flow params with the product's offer token
                                 BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                                 BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                                 paramsBuilder.setProductDetails(productDetails);
                                 // A product without one-time offer details leaves the token
                                 // unset, which the check below turns into a NullPointerException.
                                 if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                    paramsBuilder.setOfferToken(productDetails.getOneTimePurchaseOfferDetails().getOfferToken());
                                 }

                                 if (productDetails == null) {
                                    throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
                                 }

                                 if (productDetails.getOneTimePurchaseOfferDetails() == null || productDetails.getOneTimePurchaseOfferDetails().getOfferToken() == null) {
                                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
                                 }

                                 // Play Billing takes a list of product parameters; this purchase
                                 // holds one entry, copied into a mutable ArrayList.
                                 List paramsList = java.util.Collections.singletonList(paramsBuilder.build());
                                 flowParamsBuilder.setProductDetailsParamsList(new ArrayList(paramsList));
                                 BillingFlowParams flowParams = flowParamsBuilder.build();
                                 // The flow is launched on the activity stored in the billing
                                 // manager, not on the clicked activity.
                                 billingManager.launchBillingFlow2(billingManager.activity, flowParams);
                                 handled = true;
                              } else {
                                 handled = false;
                              }

                              if (!handled) {
                                 SubscriptionBinding binding = checkoutActivity.binding;
                                 ConstraintLayout root = binding.root;
                                 String message = checkoutActivity.getString(R.string.billing_not_initialized);
                                 AppExtensions.showSnackBar(root, message);
                              }
                           } else {
                              SubscriptionBinding binding = checkoutActivity.binding;
                              ConstraintLayout root = binding.root;
                              String message = checkoutActivity.getString(R.string.billing_not_initialized);
                              AppExtensions.showSnackBar(root, message);
                              handled = true;
                           }
                        } else {
                           handled = false;
                        }

                        if (!handled) {
                           SubscriptionBinding binding = checkoutActivity.binding;
                           ConstraintLayout root = binding.root;
                           String message = checkoutActivity.getString(R.string.billing_not_initialized);
                           AppExtensions.showSnackBar(root, message);
                        }
                     }
                     break;
                  case 1430962390:
                     // Same checks as the yearly case, using the monthly product details.
                     if (plan.equals("monthlyPlan")) {
                        BillingManager billingManager = checkoutActivity.billingManager;
                        // Starts false so a null billing manager falls straight through to the
                        // snackbar below.
                        boolean handled = false;
                        if (billingManager != null) {
                           BillingClient billingClient = billingManager.billingClient;
                           if (billingClient.isReady()) {
                              ProductDetails productDetails = checkoutActivity.monthlyProductDetails;
                              if (productDetails != null) {
                                 billingManager.launchProductFlow(productDetails);
                                 handled = true;
                              } else {
                                 handled = false;
                              }

                              if (!handled) {
                                 SubscriptionBinding binding = checkoutActivity.binding;
                                 ConstraintLayout root = binding.root;
                                 String message = checkoutActivity.getString(R.string.billing_not_initialized);
                                 AppExtensions.showSnackBar(root, message);
                              }
                              // Leaves the plan switch once the ready path has run, skipping the
                              // final check so a missing product shows a single snackbar.
                              break;
                           }

                           // Reached only when the client exists but is not ready.
                           SubscriptionBinding binding = checkoutActivity.binding;
                           ConstraintLayout root = binding.root;
                           String message = checkoutActivity.getString(R.string.billing_not_initialized);
                           AppExtensions.showSnackBar(root, message);
                           handled = true;
                        }

                        // Only a null billing manager still has handled false at this point.
                        if (!handled) {
                           SubscriptionBinding binding = checkoutActivity.binding;
                           ConstraintLayout root = binding.root;
                           String message = checkoutActivity.getString(R.string.billing_not_initialized);
                           AppExtensions.showSnackBar(root, message);
                        }
                     }
                     break;
               }
            }
            break;
         default:
            // Any mode other than 0 to 3 treats the target as the folder screen.
            UseThisFolderActivity folderActivity = (UseThisFolderActivity) this.target;
            // Closes the folder screen and returns to whatever activity is below it in the back
            // stack.
            folderActivity.finish();
      }
   }
}
