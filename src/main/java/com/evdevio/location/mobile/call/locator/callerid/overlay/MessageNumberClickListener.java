/*
 * Click handler that opens a messaging app addressed to the caller through an ACTION_SENDTO smsto:
 * intent, then stops the service to close the after-call overlay.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;

/** Opens an SMS to the number and closes the after-call overlay. */
public class MessageNumberClickListener implements View.OnClickListener {
    private final AfterCallNotifierService service;

    public MessageNumberClickListener(AfterCallNotifierService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.incomingCallContact != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + service.incomingCallContact.getNumber()));
            // Started from a service, so the intent needs FLAG_ACTIVITY_NEW_TASK; without a caller
            // only the overlay closes.
            service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        service.stopSelf();
    }
}
