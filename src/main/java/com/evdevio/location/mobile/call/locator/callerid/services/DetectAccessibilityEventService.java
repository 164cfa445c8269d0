/*
 * Listens to accessibility events: a view click is only logged, while a view scroll stops the
 * after-call and in-call notifier services if either is currently running. isServiceRunning
 * supplies that check by matching class names against the system's running-service list.
 */
package com.evdevio.location.mobile.call.locator.callerid.services;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class DetectAccessibilityEventService extends AccessibilityService {
    public boolean isServiceRunning(Context context, Class<?> cls) {
        // Integer.MAX_VALUE requests every running service so none is cut off; the method returns
        // false if no entry has the class's full name.
        for (ActivityManager.RunningServiceInfo next : ((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(next.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        int eventType = accessibilityEvent.getEventType();
        // Type 1 is TYPE_VIEW_CLICKED, which goes to the log below; any other type returns without
        // action unless it is type 4096.
        if (eventType != 1) {
            // On a scroll event, stop any running call notifier services
            if (eventType != 32 && accessibilityEvent.getEventType() == 4096) {
                boolean isServiceRunning = isServiceRunning(this, AfterCallNotifierService.class);
                boolean isServiceRunning2 = isServiceRunning(this, CallNotifierService.class);
                // Both checks run before any stop, and each service is stopped on its own, so one,
                // both or neither may be stopped.
                if (isServiceRunning) {
                    stopService(new Intent(this, AfterCallNotifierService.class));
                }
                if (isServiceRunning2) {
                    stopService(new Intent(this, CallNotifierService.class));
                    return;
                }
                return;
            }
            return;
        }
        Log.e("-------->", "onAccessibilityEvent: TYPE_VIEW_CLICKED");
    }

    @Override
    public void onInterrupt() {
    }
}
