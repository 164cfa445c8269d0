/*
 * Runs when the remote config fetch finishes: on success it activates the fetched values and
 * copies the interstitial delay into local preferences.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** After the remote-config fetch: activates it and stores the interstitial delay when it changed. */
public class ConfigFetchListener implements OnCompleteListener<Void> {
    private final ActivitySplash activity;

    public ConfigFetchListener(ActivitySplash activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch changes nothing, so the last stored delay stays in use.
        if (!task.isSuccessful()) {
            return;
        }
        activity.remoteConfig.activate();
        String delay = activity.remoteConfig.getString("interstitial_delay").trim();
        // An empty string skips the update, and the value is only written when it differs from the
        // stored one; "30" against a stored 30 writes nothing.
        if (delay.length() > 0 && Integer.parseInt(delay) != activity.prefs.getInt("KEY_INTERSTITIAL_DELAY")) {
            activity.prefs.put("KEY_INTERSTITIAL_DELAY", Integer.parseInt(delay));
        }
    }
}
