/*
 * Shares the app's web store link as plain text through the system chooser.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.view.View;

/** The "recommend" row: shares the app's store link. */
public class MenuLayout6Listener implements View.OnClickListener {
    private final ActivityMain activity;

    public MenuLayout6Listener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A chooser shows every app that can take the text under the title "Recommend", instead of
        // using a saved default.
        activity.startActivity(Intent.createChooser(intent, "Recommend"));
    }
}
