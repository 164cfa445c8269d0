// Stand-in for the ScaleRatingBar of the willy rating bar library (com.willy.ratingbar), which no registry serves.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ScaleRatingBar of the willy rating bar library (not on Maven Central): a row of five
 * tappable stars; a tap sets the rating to that star's number and tells the listener (fromUser true).
 */
public class ScaleRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;
    private float rating;
    private OnRatingChangeListener listener;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 1; i <= STARS; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(32f);
            star.setGravity(Gravity.CENTER);
            star.setPadding(8, 8, 8, 8);
            final int number = i;
            // Only a tap on a whole star rates here; the library also rates by dragging, in steps
            // such as halves.
            star.setOnClickListener(v -> setRating(number, true));
            addView(star);
        }
        paint();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(STARS, value));
        paint();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    /** Filled stars amber, empty ones grey. */
    private void paint() {
        // A rating of 2.5 colours three whole stars here, where the library partly fills the
        // third.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i < rating ? Color.rgb(255, 179, 0) : Color.rgb(189, 189, 189));
            }
        }
    }
}
