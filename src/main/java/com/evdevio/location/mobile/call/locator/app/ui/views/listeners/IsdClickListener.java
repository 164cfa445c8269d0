/*
 * Click handler for the country search box; it works on the activity's countryInput field, which
 * must already be set when the tap arrives.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** A tap on the search box, made unfocusable on entry, lets it take focus and shows the suggestions. */
public class IsdClickListener implements View.OnClickListener {
    private final ActivityDisplayAreaCode activity;

    public IsdClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both focus flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        activity.countryInput.setFocusableInTouchMode(true);
        activity.countryInput.setFocusable(true);
        activity.countryInput.requestFocus();
        activity.countryInput.showDropDown();
    }
}
