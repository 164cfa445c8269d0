/*
 * Reacts to the outcome of the main screen's permission request by either loading contacts or
 * offering the settings dialog.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Context;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.tasks.ContactsLoadTask;

import java.util.ArrayList;

/** With the permissions granted the contacts are loaded; without them the user is sent to settings. */
public class PermissionResultCallback extends f.e.a.a.a {
    private final ActivityMain activity;

    public PermissionResultCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // The loading view is shown before the task starts, so it is up for the whole load.
        activity.layoutContentLoading.setVisibility(View.VISIBLE);
        // The task reports back through the activity's contactsLoadedCallback.
        new ContactsLoadTask(activity, activity.contactsLoadedCallback).execute();
    }

    @Override
    public void a(Context context, ArrayList<String> deniedPermissions) {
        // The list of refused permissions isn't read; any refusal opens the same settings dialog.
        ActivityMain.showPermissionSettingsDialog(activity);
    }
}
