/*
 * Opens the app's store page for rating, trying the store app first and the web page second.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The "rate us" row: opens the app's store page. */
public class MenuLayout5Listener implements View.OnClickListener {
    private final ActivityMain activity;

    public MenuLayout5Listener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The package name comes from the running app, so the link matches whatever package it
            // is built as.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
