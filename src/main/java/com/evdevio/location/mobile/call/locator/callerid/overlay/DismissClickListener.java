/*
 * Click handler for the caller banner that stops CallNotifierService, which closes the banner,
 * whichever view was clicked.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;

/** Closes the caller banner. */
public class DismissClickListener implements View.OnClickListener {
    private final CallNotifierService service;

    public DismissClickListener(CallNotifierService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.stopSelf();
    }
}
