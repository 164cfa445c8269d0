/*
 * Runs a number search on tap, but only after the offline lists have been saved; without them it
 * shows a toast instead.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

import android.widget.Toast;

import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;

/** Searches the typed number, once the data API's lists are saved. */
public class SearchMnoClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public SearchMnoClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This checks the flag's stored value; StartupWorker only checks whether the key exists.
        if (!new PreferenceStore(activity).getBoolean("KEY_IS_OFFLINE_DATA_SAVED")) {
            Toast.makeText(activity, "Data not available.\nCheck your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The activity makes sure contacts are ready before it searches.
        activity.ensureContactsAndSearch();
    }
}
