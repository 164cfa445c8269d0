/*
 * Starts a call to the shown number by passing the dial code as an integer to the activity's
 * shared call-or-SMS dispatch.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** Calls the number shown, with the dial code in front. */
public class CallClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public CallClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every non-digit is stripped, so "+44" becomes 44 and "+1 " becomes 1; an empty result
        // falls back to 0.
        String dialCode = activity.dialCodeView.getText().toString().replaceAll("[^0-9]", "");
        // The true argument selects the call action; MessageClickListener passes false for SMS.
        activity.dispatchNumberAction(dialCode.isEmpty() ? 0 : Integer.parseInt(dialCode), true, activity.searchBox.getText().toString().trim());
    }
}
