/*
 * Opens the system contact editor with the number shown on the number screen filled in, dial code
 * first.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;

import android.content.Intent;
import android.provider.ContactsContract;

/** Opens the phone book's new-contact form with the number shown. */
public class AddContactClickListener implements View.OnClickListener {
    private final ActivityMobileNumber activity;

    public AddContactClickListener(ActivityMobileNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // Each field is trimmed before joining, so a dial code "+91 " and a typed number " 98765"
        // become the phone value "+9198765" with no inner space.
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, activity.dialCodeView.getText().toString().trim() + activity.searchBox.getText().toString().trim());
        activity.startActivity(intent);
    }
}
