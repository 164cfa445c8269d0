/*
 * The expanded search bar's button, sharing the same offline-data check and search as
 * SearchMnoClickListener.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

/** The search button of the expanded search bar. */
public class SearchMnoClickListener2 extends SearchMnoClickListener {
    public SearchMnoClickListener2(ActivityMobileNumber activity) {
        super(activity);
    }
}
