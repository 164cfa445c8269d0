/*
 * Reacts to each star change on the rate sheet. It enables the sheet's button and swaps the
 * sheet's emoji, message and button label according to the rating.
 */
package app.listeners;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.dialogs.RateUsBottomSheet;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * The rate sheet's star listener: a rating turns the button on; up to three stars ask for feedback
 * (RateUsClickListener then opens a mail), four and five ask for a Play Store rating.
 */
public final class RatingChangeListener implements ScaleRatingBar.OnRatingChangeListener {
    public final RateUsBottomSheet dialog;

    public RatingChangeListener(RateUsBottomSheet rateUsBottomSheet) {
        this.dialog = rateUsBottomSheet;
    }

    @Override
    public void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser) {
        // Changes that arrive after the sheet's view is gone are ignored.
        if (dialog.binding == null) {
            return;
        }
        dialog.binding.leftPanel.setEnabled(rating >= 1f);
        // Zero stars disables the button and stops here, so the last content stays on screen.
        if (rating < 1f) {
            return;
        }
        // For example, 3 stars picks the low-rating content, while 3.5 or more picks the high one.
        if (rating <= 3f) {
            dialog.updateContent(R.drawable.ic_emoji_sad, R.string.rate_low, R.string.feedback);
        } else {
            dialog.updateContent(R.drawable.ic_emoji_happy, R.string.rate_high, R.string.rate_on_google_play);
        }
    }
}
