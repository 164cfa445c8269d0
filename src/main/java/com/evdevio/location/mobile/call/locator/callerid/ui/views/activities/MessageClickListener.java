/*
 * Opens an SMS to the shown number by passing the dial code as an integer to the activity's shared
 * call-or-SMS dispatch.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

/** Writes an SMS to the number shown, with the dial code in front. */
public class MessageClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public MessageClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Non-digits are removed, so "+91" becomes 91; an empty result gives 0.
        String dialCode = activity.dialCodeView.getText().toString().replaceAll("[^0-9]", "");
        // False selects SMS; CallClickListener passes true for a call.
        activity.dispatchNumberAction(dialCode.isEmpty() ? 0 : Integer.parseInt(dialCode), false, activity.searchBox.getText().toString().trim());
    }
}
