/*
 * Focus handler for cityInput that opens its suggestion list when the box gains focus.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** The suggestions show while the search box has focus. */
public class StdFocusChangeListener implements View.OnFocusChangeListener {
    private final ActivityDisplayAreaCode activity;

    public StdFocusChangeListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Without an adapter there is nothing to show, so the drop-down waits until
        // StdCodesObserver has set one; losing focus is ignored.
        if (hasFocus && activity.cityInput.getAdapter() != null) {
            activity.cityInput.showDropDown();
        }
    }
}
