/*
 * Key handler for the country box that treats Enter or the D-pad centre as a press of the search
 * button.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

/** Enter in the search box looks the text up. */
public class IsdKeyListener implements View.OnKeyListener {
    private final ActivityDisplayAreaCode activity;

    public IsdKeyListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so one key press runs one lookup and not two; returning true
        // consumes the key, and any other key returns false and reaches the box as normal typing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            new IsdSearchClickListener(activity).onClick(v);
            return true;
        }
        return false;
    }
}
