/*
 * Focus handler for countryInput that opens its suggestion list when the box gains focus.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** The suggestions show while the search box has focus. */
public class IsdFocusChangeListener implements View.OnFocusChangeListener {
    private final ActivityDisplayAreaCode activity;

    public IsdFocusChangeListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The adapter check holds back the drop-down until IsdCodesObserver has set an adapter;
        // losing focus does nothing here.
        if (hasFocus && activity.countryInput.getAdapter() != null) {
            activity.countryInput.showDropDown();
        }
    }
}
