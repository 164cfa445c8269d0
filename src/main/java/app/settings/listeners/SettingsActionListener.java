/*
 * Click handler for the settings screen whose action depends on the type fixed at construction. It
 * opens the rate-us sheet, starts the subscription screen, opens the privacy-policy page in
 * Chrome, or navigates to the language screen. Each action runs only when a Utils click guard
 * allows it. It also does nothing when the fragment has no host activity, so rapid repeat taps and
 * detached fragments are ignored. All four paths read the same fragment reference, and none of
 * them keeps state between clicks.
 */
package app.settings.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.example.downloader.dialogs.RateUsBottomSheet;
import com.example.downloader.ui.activities.SubscriptionActivity;
import com.example.downloader.ui.settings.SettingsFragment;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;
import checks.NullChecks;
import util.ViewFinder;
import androidx.core.content.ContextCompat;

public final class SettingsActionListener implements View.OnClickListener {

    /**
     * Type 0 opens rate-us, 1 opens subscription, 2 opens the privacy policy, and any other value,
     * negatives included, falls through to the language screen.
     */
    public final int type;
    public final SettingsFragment fragment;

    public SettingsActionListener(SettingsFragment settingsFragment,
                                  int type) {
        this.type = type;
        this.fragment = settingsFragment;
    }

    /** Open rate us dialog. */
    private static void openRateUs(SettingsFragment settingsFragment, View view) {
        NullChecks.checkParameter("this$0", settingsFragment);
        // The rate-us path uses its own single-click check, while the other three use the throttle
        // check.
        if (Utils.INSTANCE.isSingleClickDialog()) {
            RateUsBottomSheet rateUsBottomSheet = new RateUsBottomSheet();
            FragmentActivity activity =
                    settingsFragment.getActivity();
            if (activity != null) {
                if (rateUsBottomSheet.isAdded())
                    return;
                FragmentManager childFragmentManager = activity
                        .getSupportFragmentManager();
                childFragmentManager.getClass();
                // The sheet is shown on the activity's support fragment manager under the tag
                // RateUsBottomSheet.
                rateUsBottomSheet.show(childFragmentManager, "RateUsBottomSheet");
            }
        }
    }

    /** Open subscription view. */
    private static void openSubscription(SettingsFragment settingsFragment, View view) {
        NullChecks.checkParameter("this$0", settingsFragment);
        if (Utils.INSTANCE.isThrottleElapsed()) {
            FragmentActivity context = settingsFragment.getActivity();
            if (context != null) {
                // The analytics event is logged before the screen starts, so it is recorded even
                // if the launch then fails.
                AppExtensions.logFirebaseEvent(context, "Inappclick");
                Intent intentSubscribe = new Intent(context, SubscriptionActivity.class);
                // fromSplash is set to false so SubscriptionActivity can tell that it was opened
                // from settings.
                intentSubscribe.putExtra("fromSplash",
                        false);
                settingsFragment.startActivity(intentSubscribe);
            }
        }
    }

    /** Open the Privacy Policy link in Chrome */

    private static void openPrivacyPolicy(SettingsFragment settingsFragment, View view) {
        NullChecks.checkParameter("this$0", settingsFragment);
        if (Utils.INSTANCE.isThrottleElapsed()) {
            try {
                // A Custom Tabs intent is a VIEW intent (the browser library is not on the class path)
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package means that on devices without Chrome the launch throws
                // ActivityNotFoundException, which the catch below only logs, so no page opens.
                intent.setPackage("com.android.chrome");
                // requireContext throws IllegalStateException when the fragment is detached, and
                // the same catch handles it.
                Context context = settingsFragment.requireContext();
                Uri uri = Uri.parse("https://privacy-policy.example/home");
                intent.setData(uri);
                Bundle bundle = null;
                ContextCompat.startActivity(context, intent, bundle);
                FragmentActivity activity = settingsFragment.getActivity();
                if (activity != null) {
                    // The external launch is marked only after startActivity returns, so a failed
                    // launch never sets the flag.
                    ViewFinder.markExternalLaunch(activity, true);
                }
            } catch (Exception exception) {
                Log.e("SettingsFragment", "openPrivacyPolicyView: ",
                        exception);
            }
        }
    }

    /** Language Change Click */
    private static void openLanguage(SettingsFragment settingsFragment, View view) {
        NullChecks.checkParameter("this$0", settingsFragment);

        if (Utils.INSTANCE.isThrottleElapsed()) {
            FragmentActivity activity = settingsFragment.getActivity();

            if (activity != null) {
                // If no NavController is found, the tap is silently ignored.
                NavController navController = AppExtensions.getNavController(activity);
                if (navController != null) {
                    navController.navigate(
                            R.id.action_settingsFragment_to_languageFragment,
                            null
                    );
                }
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                openRateUs((SettingsFragment) fragment, v);
                break;
            case 1:
                openSubscription((SettingsFragment) fragment, v);
                break;
            case 2:
                openPrivacyPolicy((SettingsFragment) fragment, v);
                break;
            default:
                openLanguage((SettingsFragment) fragment, v);
                break;
        }
    }
}
