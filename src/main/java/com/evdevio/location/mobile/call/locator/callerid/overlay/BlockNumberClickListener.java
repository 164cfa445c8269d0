/*
 * Click handler for the after-call overlay's block button. It marks the service's current caller
 * as blocked, saves that contact and closes the overlay by stopping the service.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.view.View;
import android.widget.Toast;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;

/** Saves the number as blocked and closes the after-call overlay. */
public class BlockNumberClickListener implements View.OnClickListener {
    private final AfterCallNotifierService service;

    public BlockNumberClickListener(AfterCallNotifierService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // With no caller known nothing is saved, but the overlay still closes below.
        if (service.incomingCallContact != null) {
            service.incomingCallContact.blocked = true;
            ContactDatabase.getInstance().saveContact(service.incomingCallContact);
            Toast.makeText(service, "Number blocked", Toast.LENGTH_SHORT).show();
        }
        service.stopSelf();
    }
}
