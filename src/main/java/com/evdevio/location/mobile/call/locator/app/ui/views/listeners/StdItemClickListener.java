/*
 * Item handler for the city suggestions that runs the same lookup as the city search button.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** A suggestion picked from the search box is looked up at once. */
public class StdItemClickListener implements AdapterView.OnItemClickListener {
    private final ActivityDisplayAreaCode activity;

    public StdItemClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup reads the box's text rather than position or id; a new StdSearchClickListener
        // per pick is enough because it holds only the activity.
        new StdSearchClickListener(activity).onClick(view);
    }
}
