/*
 * Receives each heading from CompassHelper, stores it on the compass activity and updates the dial
 * and the degree label.
 */
package com.evdevio.location.mobile.call.locator.callerid.screens.compass.callbacks;

import com.evdevio.location.mobile.call.locator.callerid.helpers.CompassHelper;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityCompassNaviator;

/** Turns the compass dial to the new heading and shows it in degrees. */
public class CompassUpdateListener implements CompassHelper.CompassListener {
    private final ActivityCompassNaviator activity;

    public CompassUpdateListener(ActivityCompassNaviator activity) {
        this.activity = activity;
    }

    @Override
    public void onNewAzimuth(float azimuth) {
        activity.angle = azimuth;
        if (activity.dialImage != null) {
            // The dial turns against the heading: a heading of 90 rotates it to -90.
            activity.dialImage.setRotation(-azimuth);
        }
        if (activity.compassAngleText != null) {
            // Rounded to whole degrees, e.g. 123.6 shows as 124°; when either view is missing,
            // only that view is skipped.
            activity.compassAngleText.setText(Math.round(azimuth) + "\u00b0");
        }
    }
}
