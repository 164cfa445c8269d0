/*
 * Click handler on the after-call overlay that reads incomingCallContact from the service.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;

/** Opens the phone book's new-contact form with the number filled in, and closes the overlay. */
public class AddContactClickListener implements View.OnClickListener {
    private final AfterCallNotifierService service;

    public AddContactClickListener(AfterCallNotifierService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.incomingCallContact != null) {
            // ACTION_INSERT with the raw-contact type opens the contacts app's new-contact screen,
            // prefilled with the caller's number.
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, service.incomingCallContact.getNumber());
            // NEW_TASK is required because the activity is started from a service, not from an
            // activity.
            service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Runs whether or not a contact was present, so the service ends on every tap.
        service.stopSelf();
    }
}
