/*
 * Clears the number in both search boxes so the collapsed and expanded search bars show the same
 * empty text.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** Clears the typed number. */
public class CrossClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public CrossClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchBox.setText("");
        activity.searchBox2.setText("");
    }
}
