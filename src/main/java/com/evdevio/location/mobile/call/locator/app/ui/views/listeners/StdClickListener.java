/*
 * Click handler for the city search box; it works on the activity's cityInput field, which must
 * already be set when the tap arrives.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** A tap on the search box, made unfocusable on entry, lets it take focus and shows the suggestions. */
public class StdClickListener implements View.OnClickListener {
    private final ActivityDisplayAreaCode activity;

    public StdClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Focus flags are restored before requestFocus, which has no effect on an unfocusable
        // view, and showDropDown then opens the city suggestions.
        activity.cityInput.setFocusableInTouchMode(true);
        activity.cityInput.setFocusable(true);
        activity.cityInput.requestFocus();
        activity.cityInput.showDropDown();
    }
}
