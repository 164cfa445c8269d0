/*
 * Starts a phone-number pick for blocking; the result returns to the number screen under request
 * code 1100.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

import android.content.Intent;
import android.provider.ContactsContract;

/** Picks a contact to block; onActivityResult (request 1100) saves it. */
public class BlockClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public BlockClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Picking from the phone data URI returns one chosen phone row rather than a whole
        // contact.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1100);
    }
}
