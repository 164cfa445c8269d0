/*
 * Makes a tap on the expanded search bar run the same search as the search button.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

/** A tap on the expanded search bar searches too. */
public class SearchClickListener extends SearchMnoClickListener {
    public SearchClickListener(ActivityMobileNumber activity) {
        super(activity);
    }
}
