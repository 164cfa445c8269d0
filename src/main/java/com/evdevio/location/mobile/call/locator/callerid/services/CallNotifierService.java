/*
 * Shows a small floating window with the caller's name, number and country while a call comes in,
 * at a height taken from a saved preference. onCreate builds the view and window parameters and
 * computes the vertical offset once. onStartCommand adds the window, fills it from the intent's
 * contact and registers a local broadcast receiver for the dismiss action. That receiver removes
 * the window but leaves the service running, and onDestroy removes the window if it is still
 * attached and unregisters the receiver.
 */
package com.evdevio.location.mobile.call.locator.callerid.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.ScreenMetrics;
import com.evdevio.location.mobile.call.locator.callerid.common.Constants;
import com.evdevio.location.mobile.call.locator.callerid.overlay.DismissClickListener;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import f.c.a.a.g.a.oo1;

public class CallNotifierService extends Service {

    public Point screenSize = new Point();
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public RelativeLayout crossTopLayout;
    public RelativeLayout rootLayout;
    public TextView contactNameText;
    public TextView contactNumberText;
    public ImageView contactIconTop;
    public ImageView crossIconTop;
    public Contact incomingCallContact;
    /**
     * Read in onCreate, where it sets the vertical offset, and read again in each start command.
     */
    public int notificationPosition;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Does nothing when no contact was delivered; the country view is looked up on each call
     * because no field holds it.
     */
    public void updateContactInfo() {
        if (incomingCallContact != null) {
            contactNameText.setText(incomingCallContact.name);
            contactNumberText.setText(incomingCallContact.getDisplayNumber());
            ((TextView) rootLayout.findViewById(R.id.tvCountry)).setText(incomingCallContact.getCountry());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Only the height of the returned metrics is used, to place the window below.
        ScreenMetrics densityInfo = oo1.a(windowManager);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.activity_incoming_call_notify, null);
        crossTopLayout = (RelativeLayout) rootLayout.findViewById(R.id.layoutCrossTop);
        contactIconTop = (ImageView) rootLayout.findViewById(R.id.imgContactIconTop);
        crossIconTop = (ImageView) rootLayout.findViewById(R.id.imgCrossTop);
        contactNameText = (TextView) rootLayout.findViewById(R.id.tvContactName);
        contactNumberText = (TextView) rootLayout.findViewById(R.id.tvContactNumber);


        contactNameText.setTextColor(getResources().getColor(R.color.White));
        contactNumberText.setTextColor(getResources().getColor(R.color.White));

        crossIconTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear));
        contactIconTop.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_person_2));

        windowManager.getDefaultDisplay().getSize(screenSize);
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Offsets count from the top-left corner; x = 5 moves the window 5 pixels in from the left
        // edge.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 5;

        // 1200: top, 1201: a third down, otherwise bottom
        PreferenceStore preferenceStore = new PreferenceStore(this);
        // The default 0 matches neither value, so with no saved choice the window takes the last
        // branch.
        notificationPosition = preferenceStore.preferences.getInt("NOTIFICATION_POSITION_KEY", 0);
        if (notificationPosition == 1200) {
            layoutParams.y = 10;
        } else if (notificationPosition == 1201) {
            // Worked example: if the call returns 1000, 1201 gives y = 333 and the last branch
            // gives 333 * 3 = 999, because integer division drops the remainder before the
            // multiply.
            layoutParams.y = oo1.a(densityInfo.height, this) / 3;
        } else {
            layoutParams.y = (oo1.a(densityInfo.height, this) / 3) * 3;
        }

        crossTopLayout.setOnClickListener(new DismissClickListener(this));

    }

    @Override
    public void onDestroy() {
        // Removes the window only when it is attached; a dismiss broadcast may already have
        // removed it.
        if (null != rootLayout && null != rootLayout.getWindowToken()) {
            windowManager.removeView(rootLayout);
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(dismissReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // addView is inside a try because adding a view that is already attached, or adding it
        // without permission to draw overlays, throws; the exception is logged and the contact is
        // still updated.
        if (intent != null && intent.getExtras() != null) {
            try {
                windowManager.addView(rootLayout, layoutParams);
            } catch (Exception e) {
                Log.e("mWindowManager", "addView", e);
            }
            incomingCallContact = (Contact) intent.getExtras().getSerializable("INCOMING_CALL_CONTACT_VALUE");

            PreferenceStore preferenceStore = new PreferenceStore(this);
            // Every branch calls updateContactInfo, so the value read again here does not change
            // the outcome; the vertical offset is not recomputed, so a new position applies only
            // to a newly created service.
            notificationPosition = preferenceStore.preferences.getInt("NOTIFICATION_POSITION_KEY", 0);
            if (notificationPosition == 1200) {
                updateContactInfo();
            } else if (notificationPosition == 1201) {
                updateContactInfo();
            } else {
                updateContactInfo();
            }
        }
        // Registered on each start command, with or without extras; onDestroy unregisters it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(dismissReceiver, new IntentFilter(Constants.ACTION_DISMISS_CALL_NOTIFIER));

        return START_NOT_STICKY;
    }

    /**
     * Removes the window but does not stop the service, so a later start command can add it again;
     * removeView on a detached view throws, and that exception is caught and logged.
     */
    public BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Local Receiver", "we have to dismiss here");
            try {
                windowManager.removeView(rootLayout);
            } catch (Exception e) {
                Log.e("on remove view", " " + e);
            }
        }
    };
}
