/*
 * Answers "no" on the exit dialog: it only dismisses the dialog, and the main screen stays open.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** Closes the exit dialog and stays. */
public class ExitNoListener implements View.OnClickListener {
    private final ActivityMain activity;

    public ExitNoListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
