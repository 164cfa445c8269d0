/*
 * Sends a tap on the toolbar's back arrow to the activity's normal back handling, as the system
 * back key does.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** The toolbar's back arrow. */
public class BackClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public BackClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
