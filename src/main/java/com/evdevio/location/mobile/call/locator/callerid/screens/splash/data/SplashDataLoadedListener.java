/*
 * Called once the server data is stored. It records that in the preferences, marks AppConfig as
 * ready and, unless the splash activity is already closing, moves on to the next screen.
 */
package com.evdevio.location.mobile.call.locator.callerid.screens.splash.data;

import com.evdevio.location.mobile.call.locator.callerid.listener.OnNetworkDataLoaded;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivitySplash;

/** Marks the server data as saved and moves the splash on to the next screen. */
public class SplashDataLoadedListener implements OnNetworkDataLoaded {
    private final ActivitySplash activity;

    public SplashDataLoadedListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkDataLoaded() {
        new PreferenceStore(activity).put("KEY_IS_OFFLINE_DATA_SAVED", true);
        com.evdevio.location.mobile.call.locator.callerid.AppConfig.getInstance().ready = true;
        // A finishing splash is left alone so a closed screen does not open the next one.
        if (!activity.isFinishing()) {
            activity.openNextScreen();
        }
    }

}
