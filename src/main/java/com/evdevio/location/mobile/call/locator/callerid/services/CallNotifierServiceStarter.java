/*
 * Runs as a started foreground service that keeps a CallReceiver registered for phone-state and
 * outgoing-call broadcasts from onCreate until onDestroy. On API 26 and later the foreground
 * notification is built on a silent channel named after the app, and older releases get an empty
 * Notification. Both branches pass the same clock-derived notificationId to startForeground.
 * onStartCommand returns START_STICKY, so the system may recreate the service after killing it;
 * that runs onCreate again and registers a new receiver.
 */
package com.evdevio.location.mobile.call.locator.callerid.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.receivers.CallReceiver;

public class CallNotifierServiceStarter extends Service {

    /**
     * Set in onCreate. onDestroy unregisters it only when non-null, so it must stay the same
     * instance that was registered.
     */
    public CallReceiver callReceiver;
    public int notificationId;

    public CallNotifierServiceStarter() {
        // The millisecond clock taken modulo 10000, so the id lies in 0..9999. For example, a
        // clock reading ending in 123456 gives 3456.
        notificationId = (int) (System.currentTimeMillis() % 10000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        callReceiver = new CallReceiver();
        // The receiver is registered at runtime, so it only gets these broadcasts while this
        // service is alive.
        registerReceiver(callReceiver, filter);

        // NotificationChannel and the channel-aware Notification.Builder exist only from API 26,
        // which is why the foreground call is split here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startCustomForeground();
        } else {
            startForeground(notificationId, new Notification.Builder(this).build());
        }
        Log.d("------------------->", "CallNotifierServiceStarter: started");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callReceiver != null){
            unregisterReceiver(callReceiver);
            Log.d("------------------->", "CallNotifierServiceStarter: stopped");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void startCustomForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = getString(R.string.app_name);
            String channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(channelName);
            // setSound(null, null) keeps notifications on this channel silent even at
            // IMPORTANCE_DEFAULT.
            notificationChannel.setSound(null, null);
            // Creating a channel whose id already exists leaves the user-visible settings of that
            // channel unchanged, so edits to importance or sound here do not reach installs that
            // already have it.
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder notificationBuilder = (new Notification.Builder(this, channelId))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Connected through SDL")
                    .setSmallIcon(R.drawable.ic_apps)
                    .setPriority(Notification.PRIORITY_DEFAULT);
            Notification notification = notificationBuilder.build();
            startForeground(notificationId, notification);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);


        // Ensure the service keeps running
        return START_STICKY;
    }
}
