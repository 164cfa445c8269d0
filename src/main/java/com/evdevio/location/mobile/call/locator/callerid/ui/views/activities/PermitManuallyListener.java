/*
 * Opens this app's details page in system settings from a dialog button, for when permissions must
 * be granted by hand.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens this app's settings page so that the user can grant the permissions by hand. */
public class PermitManuallyListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    /**
     * Two constructors let the main screen and the number screen share this listener; both store
     * the activity the same way.
     */
    public PermitManuallyListener(ActivityMain activity) {
        this.activity = activity;
    }

    public PermitManuallyListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts builds "package:" plus the package name, which selects this app's own
        // details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
