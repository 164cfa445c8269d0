/*
 * Collapses the expanded search bar instead of leaving the screen, by asking the activity to hide
 * the search toolbar.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.R;

/** The search bar's back arrow closes the search bar. */
public class BackClickListener2 implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public BackClickListener2(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The false argument hides the bar; the id names which toolbar to toggle.
        activity.toggleSearchBar(R.id.toolbar_search, false);
    }
}
