/*
 * Handles the rate-us sheet's buttons: action 0 closes it. Any other action records that the user
 * rated and then opens either a feedback mail chooser or the store page, chosen by the label shown
 * in the sheet's subtitle view.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import checks.NullChecks;
import util.ViewFinder;
import app.extensions.PrefsStore;
import app.ui.binding.RatingItemBinding;

import com.example.downloader.dialogs.RateUsBottomSheet;
import com.evdevio.location.mobile.call.locator.callerid.R;

public final class RateUsClickListener implements View.OnClickListener {

    public final int action;
    public final RateUsBottomSheet dialog;

    public RateUsClickListener(RateUsBottomSheet rateUsBottomSheet, int action) {
        this.action = action;
        this.dialog = rateUsBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        RateUsBottomSheet sheet = this.dialog;
        switch (this.action) {
            case 0:
                sheet.dismiss();
                return;
            default: {
                RatingItemBinding binding = sheet.binding;
                NullChecks.checkNotNull(binding);
                // The subtitle text decides the branch below; it is compared with the feedback
                // string resource.
                String label = binding.subtitleView.getText().toString();
                FragmentActivity activity = sheet.getActivity();
                // With no attached activity nothing is stored or launched, but the sheet still
                // closes.
                if (activity != null) {
                    // The flag is saved before launching, so it is set even if nothing is then
                    // sent or rated.
                    PrefsStore.getInstance(activity).putBoolean("is_rated", true);
                    FragmentActivity currentActivity = sheet.getActivity();
                    if (currentActivity != null) {
                        ViewFinder.markExternalLaunch(currentActivity, true);
                    }
                    // Low ratings lead to a feedback mail, others to the store page
                    if (NullChecks.areEqual(label, sheet.getString(R.string.feedback))) {
                        // SENDTO with a mailto URI limits the chooser to apps that handle mail
                        // addresses.
                        Intent intent = new Intent("android.intent.action.SENDTO");
                        intent.setData(Uri.parse("mailto:feedback@mail.example"));
                        sheet.startActivity(Intent.createChooser(intent, sheet.getString(R.string.feedback)));
                    } else {
                        // Any other label opens the store page through a view intent.
                        sheet.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
                    }
                }
                sheet.dismiss();
                return;
            }
        }
    }
}
