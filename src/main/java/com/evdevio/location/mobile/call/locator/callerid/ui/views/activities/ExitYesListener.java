/*
 * Answers "yes" on the exit dialog by closing the dialog and finishing the app's activities.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** Leaves the app from the exit dialog. */
public class ExitYesListener implements View.OnClickListener {
    private final ActivityMain activity;

    public ExitYesListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so its window isn't still attached when the activity
        // finishes.
        activity.exitDialog.dismiss();
        // finishAffinity closes this activity and every activity below it in the task, not just
        // the main screen.
        activity.finishAffinity();
    }
}
