/*
 * Does the splash screen's start-up work: it records the boot time, then either marks the app
 * ready or downloads the data lists.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.os.SystemClock;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.api.ApiDataLoadManager;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.screens.splash.data.SplashDataLoadedListener;

/** Splash start-up work off the main thread: on the first run, loads the data API's lists into the database. */
public class StartupWorker implements Runnable {
    private final ActivitySplash activity;

    public StartupWorker(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The time is recorded before the branch, so both paths have it set.
        AppConfig.getInstance().setTimeElapsedSinceReboot(SystemClock.elapsedRealtime());
        // Only the key's presence is checked, so a saved false value also counts as already
        // loaded.
        if (new PreferenceStore(activity).contains("KEY_IS_OFFLINE_DATA_SAVED")) {
            // Only this branch sets ready; on the download path that is left to the listener.
            AppConfig.getInstance().ready = true;
            return;
        }
        // The application context outlives the splash activity, so the download doesn't tie the
        // network work to the screen's lifetime.
        new ApiDataLoadManager().loadDataFromServer(activity.getApplicationContext(), new SplashDataLoadedListener(activity));
    }
}
