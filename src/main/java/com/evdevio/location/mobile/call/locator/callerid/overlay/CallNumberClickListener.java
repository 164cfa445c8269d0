/*
 * Click handler that dials the after-call overlay's caller back with an ACTION_CALL intent, then
 * stops the service so the overlay closes.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;

/** Calls the number back and closes the after-call overlay. */
public class CallNumberClickListener implements View.OnClickListener {
    private final AfterCallNotifierService service;

    public CallNumberClickListener(AfterCallNotifierService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.incomingCallContact != null) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service.incomingCallContact.getNumber()));
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        service.stopSelf();
    }
}
