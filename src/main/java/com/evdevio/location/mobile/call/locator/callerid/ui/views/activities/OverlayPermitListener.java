/*
 * Sends the user to the system page for the draw-over-other-apps permission, scoped to this app,
 * from a dialog button.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the draw-over-other-apps permission page. */
public class OverlayPermitListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public OverlayPermitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The "package:" URI opens the page for this app alone rather than the full list of apps.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
