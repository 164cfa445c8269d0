/*
 * Runs a rating bottom sheet. onCreateView checks ten required views and wraps them in a
 * hand-built RatingItemBinding. onViewCreated then disables leftPanel and attaches a
 * RatingChangeListener to the ScaleRatingBar. It also gives RateUsClickListener instances, indexed
 * 0 and 1, to firstIcon and leftPanel. updateContent lets other code swap the secondIcon image and
 * the title and subtitle texts while the view exists. The sheet is expanded on every onStart.
 * onDestroy resets StatusPaths.isScreenOpened and drops the binding, and a delayed main-thread
 * task clears StatusPaths.screenOpened 150 ms after the view is created.
 */
package com.example.downloader.dialogs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;
import app.extensions.StatusPaths;
import app.listeners.RateUsClickListener;
import app.listeners.RatingChangeListener;
import app.ui.binding.RatingItemBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.willy.ratingbar.ScaleRatingBar;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

public final class RateUsBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * It is built by hand in onCreateView, so which layout view sits behind each field (leftPanel,
     * firstIcon, thirdIcon and so on) follows the argument order of the RatingItemBinding
     * constructor.
     */
    public RatingItemBinding binding;
    public boolean ratingSubmitted;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NullChecks.checkNotNullParameter("inflater", layoutInflater);
        View inflate = getLayoutInflater().inflate(R.layout.bottom_sheet_rate_us, (ViewGroup) null, false);
        // i always names the view under test, so the exception below reports the first one the
        // layout lacks.
        int i = R.id.buttonRateUs;
        LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.buttonRateUs);
        if (linearLayout != null) {
            i = R.id.commentLayout;
            LinearLayout commentLayout = ViewBindings.findChildViewById(inflate, R.id.commentLayout);
            if (commentLayout != null) {
                i = R.id.commentTv;
                TextView commentTv = ViewBindings.findChildViewById(inflate, R.id.commentTv);
                if (commentTv != null) {
                    i = R.id.imageViewClose;
                    ImageView imageViewClose = ViewBindings.findChildViewById(inflate, R.id.imageViewClose);
                    if (imageViewClose != null) {
                        i = R.id.imageViewEmoji;
                        ImageView imageViewEmoji = ViewBindings.findChildViewById(inflate, R.id.imageViewEmoji);
                        if (imageViewEmoji != null) {
                            i = R.id.imageViewIcon;
                            ImageView imageViewIcon = ViewBindings.findChildViewById(inflate, R.id.imageViewIcon);
                            if (imageViewIcon != null) {
                                i = R.id.ratingBar;
                                ScaleRatingBar ratingBar = ViewBindings.findChildViewById(inflate, R.id.ratingBar);
                                if (ratingBar != null) {
                                    i = R.id.textViewDesc;
                                    TextView textViewDesc = ViewBindings.findChildViewById(inflate, R.id.textViewDesc);
                                    if (textViewDesc != null) {
                                        i = R.id.textViewRateUs;
                                        TextView textViewRateUs = ViewBindings.findChildViewById(inflate, R.id.textViewRateUs);
                                        if (textViewRateUs != null) {
                                            i = R.id.textViewTitle;
                                            TextView textViewTitle = ViewBindings.findChildViewById(inflate, R.id.textViewTitle);
                                            if (textViewTitle != null) {
                                                // The root is cast straight to ConstraintLayout, so
                                                // a layout with another root type throws
                                                // ClassCastException here.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                // The views already found are passed in, so they are
                                                // not looked up a second time; their order must
                                                // match the constructor's parameters.
                                                this.binding = new RatingItemBinding(constraintLayout, linearLayout, commentLayout, imageViewClose, imageViewEmoji, imageViewIcon, ratingBar, textViewDesc, textViewRateUs,  textViewTitle);
                                                NullChecks.checkNotNullExpressionValue("getRoot(...)", constraintLayout);
                                                return constraintLayout;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the last ID tried becomes part of the crash message.
        String RecyclerView = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(RecyclerView));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared open flag is reset once the sheet is destroyed, and the binding goes with it.
        StatusPaths.isScreenOpened = false;
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the sheet is expanded again each time it becomes visible.
        AppExtensions.expandBottomSheet(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkNotNullParameter("view", view);
        // StatusPaths.screenOpened is cleared 150 ms later on the main thread rather than at once;
        // the lambda touches only the static flag, so it runs even if the sheet has been closed by
        // then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> StatusPaths.screenOpened = false, 150L);
        // leftPanel starts disabled, and nothing in this class enables it again, so that is left
        // to the listeners that receive this sheet.
        getBinding().leftPanel.setEnabled(false);
        ((ScaleRatingBar) getBinding().ratingBar).setOnRatingChangeListener(new RatingChangeListener(this));
        // One listener class serves both views; index 0 is bound to firstIcon and index 1 to
        // leftPanel.
        getBinding().firstIcon.setOnClickListener(new RateUsClickListener(this, 0));
        getBinding().leftPanel.setOnClickListener(new RateUsClickListener(this, 1));
    }

    /**
     * All three arguments are resource IDs: number is a drawable for secondIcon, and stringId and
     * stringId2 are strings resolved with getString. Like the rest of the class, this needs a live
     * view, or getBinding fails.
     */
    public final void updateContent(int number, int stringId, int stringId2) {
        getBinding().secondIcon.setImageResource(number);
        getBinding().titleView.setText(getString(stringId));
        getBinding().subtitleView.setText(getString(stringId2));
        // Visibility 0 is VISIBLE and 8 is GONE; e.g. with any description other than
        // rate_on_google_play, thirdIcon is removed from the layout instead of just hidden.
        View imageViewIcon = getBinding().thirdIcon;
        NullChecks.checkNotNullExpressionValue("imageViewIcon", imageViewIcon);
        // The store icon is only shown next to the Google Play rating text
        imageViewIcon.setVisibility(stringId2 == R.string.rate_on_google_play ? 0 : 8);
    }

    /**
     * Returns the hand-built binding, or fails its null check when no view exists.
     */
    private RatingItemBinding getBinding() {
        RatingItemBinding RatingItemBinding = this.binding;
        NullChecks.checkNotNull(RatingItemBinding);
        return RatingItemBinding;
    }
}
