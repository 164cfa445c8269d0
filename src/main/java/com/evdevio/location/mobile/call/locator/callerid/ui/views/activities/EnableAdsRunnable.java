/*
 * Clears the settings screen's pending flag so the remove-ads button can start a purchase again.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

/** Lets the remove-ads button start a purchase again. */
public class EnableAdsRunnable implements Runnable {
    private final ActivitySettings activity;

    public EnableAdsRunnable(ActivitySettings activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adRemovalPending = false;
    }
}
