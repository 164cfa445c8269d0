package com.evdevio.location.mobile.call.locator.callerid.screens.splash.data;

import android.content.Intent;
import android.widget.Toast;

import com.evdevio.location.mobile.call.locator.callerid.listener.OnNetworkDataLoaded;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityMain;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivitySplash;

/**
 * Marks the server data as saved and moves the splash on to the next screen; when the data can't
 * be loaded, opens the main screen as the splash does offline.
 */
public class SplashDataLoadedListener implements OnNetworkDataLoaded {
    private final ActivitySplash activity;

    public SplashDataLoadedListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkDataLoaded() {
        new PreferenceStore(activity).put("KEY_IS_OFFLINE_DATA_SAVED", true);
        com.evdevio.location.mobile.call.locator.callerid.AppConfig.getInstance().ready = true;
        if (!activity.isFinishing()) {
            activity.openNextScreen();
        }
    }

    @Override
    public void onNetworkDataLoadFailed() {
        if (!activity.isFinishing()) {
            activity.startActivity(new Intent(activity, ActivityMain.class));
            activity.finish();
            Toast.makeText(activity, "Data not available.\nCheck your internet connection.", Toast.LENGTH_LONG).show();
        }
    }
}
