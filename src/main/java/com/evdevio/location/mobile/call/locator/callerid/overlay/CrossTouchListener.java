/*
 * Touch handler for the after-call overlay's close cross; stopping the service when the finger
 * lifts closes the overlay.
 */
package com.evdevio.location.mobile.call.locator.callerid.overlay;

import android.view.MotionEvent;
import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;

/** Closes the after-call overlay when the cross is touched. */
public class CrossTouchListener implements View.OnTouchListener {
    private final AfterCallNotifierService service;

    public CrossTouchListener(AfterCallNotifierService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            service.stopSelf();
        }
        // Every touch event is consumed, so down and move events never reach another listener on
        // this view.
        return true;
    }
}
