/*
 * Shows a floating after-call window over other apps with the caller's name, number and country,
 * buttons to call, message, add or block the number, and, for non-premium users, a native ad.
 * onCreate inflates the layout once, looks up its views, builds the overlay window parameters and
 * wires the listeners, each of which is given the service so it can reach shared fields such as
 * incomingCallContact. onStartCommand attaches the window if it is not attached and fills in the
 * contact from the intent; onDestroy detaches it. The premium flag is read only in onCreate, so a
 * change applies to the next service instance.
 */
package com.evdevio.location.mobile.call.locator.callerid.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.overlay.AddContactClickListener;
import com.evdevio.location.mobile.call.locator.callerid.overlay.AfterCallAdListener;
import com.evdevio.location.mobile.call.locator.callerid.overlay.BlockNumberClickListener;
import com.evdevio.location.mobile.call.locator.callerid.overlay.CallNumberClickListener;
import com.evdevio.location.mobile.call.locator.callerid.overlay.CrossTouchListener;
import com.evdevio.location.mobile.call.locator.callerid.overlay.MessageNumberClickListener;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import f.c.a.a.g.a.oo1;

public class AfterCallNotifierService extends Service {

    /**
     * Read from the is_premium preference in onCreate, defaulting to false, and decides whether
     * the ad is loaded or its area is hidden.
     */
    public boolean isPremium;
    public Point screenSize = new Point();
    public WindowManager windowManager;
    /**
     * Built once in onCreate and reused by every addView in onStartCommand.
     */
    public WindowManager.LayoutParams layoutParams;

    public RelativeLayout callDetailsView;
    public RelativeLayout callThisNumberLayout;
    public RelativeLayout messageThisNumberLayout;
    public RelativeLayout addThisNumberLayout;
    public RelativeLayout blockThisNumberLayout;
    public RelativeLayout adLayout;
    public RelativeLayout crossLayout;

    public ShimmerLayout shimmerLayout;
    public FrameLayout adPlaceholder;

    public ImageView contactIcon;
    public ImageView callIcon;
    public ImageView messageIcon;
    public ImageView addContactIcon;
    public ImageView callBlockIcon;
    public ImageView crossIcon;

    public TextView contactNameText;
    public TextView contactNumberText;
    public TextView callText;
    public TextView messageText;
    public TextView addContactText;
    public TextView callBlockText;
    /**
     * Created only when the user is not premium; stays null otherwise.
     */
    public AdLoader adLoader;

    /**
     * Replaced by each start command that carries the extra; the field is public, so the listeners
     * holding this service can read it.
     */
    public Contact incomingCallContact;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    /**
     * Same check as the application's static helper: true when a running service has the fully
     * qualified name of c, false for an empty list.
     */
    public boolean isServiceRunning(Context context, Class<?> c) {
        for (ActivityManager.RunningServiceInfo info : ((ActivityManager) context.getSystemService("activity")).
                getRunningServices(Integer.MAX_VALUE)) {
            if (c.getName().equals(info.service.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    public void onCreate() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        oo1.a(windowManager);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout parameters are not applied; the window
        // parameters built below are supplied when the view is added to the window manager.
        callDetailsView = (RelativeLayout) inflater.inflate(R.layout.activity_after_call_details, null);
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unified_after_call_layout, null);
        callThisNumberLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutCallThisNumber);
        messageThisNumberLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutMessageThisNumber);
        addThisNumberLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutAddThisNumber);
        blockThisNumberLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutBlockThisNumber);
        adLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutAd);
        crossLayout = (RelativeLayout) callDetailsView.findViewById(R.id.layoutCross);
        shimmerLayout = (ShimmerLayout) callDetailsView.findViewById(R.id.shimmer_layout);
        adPlaceholder = (FrameLayout) callDetailsView.findViewById(R.id.fl_adplaceholder);

        contactIcon = (ImageView) callDetailsView.findViewById(R.id.imgContactIcon);
        callIcon = (ImageView) callDetailsView.findViewById(R.id.imgCall);
        messageIcon = (ImageView) callDetailsView.findViewById(R.id.imgMessage);
        addContactIcon = (ImageView) callDetailsView.findViewById(R.id.imgAddNewContact);
        callBlockIcon = (ImageView) callDetailsView.findViewById(R.id.imgCallBlock);
        crossIcon = (ImageView) callDetailsView.findViewById(R.id.imgCross);

        contactNameText = (TextView) callDetailsView.findViewById(R.id.tvContactName);
        contactNumberText = (TextView) callDetailsView.findViewById(R.id.tvContactNumber);
        callText = (TextView) callDetailsView.findViewById(R.id.tvCall);
        messageText = (TextView) callDetailsView.findViewById(R.id.tvMessage);
        addContactText = (TextView) callDetailsView.findViewById(R.id.tvAddNewContact);
        callBlockText = (TextView) callDetailsView.findViewById(R.id.tvCallBlock);

        contactNameText.setTextColor(getResources().getColor(R.color.White));
        contactNameText.setTextColor(getResources().getColor(R.color.White));
        callText.setTextColor(getResources().getColor(R.color.after_call_menu_color));
        messageText.setTextColor(getResources().getColor(R.color.after_call_menu_color));
        addContactText.setTextColor(getResources().getColor(R.color.after_call_menu_color));
        callBlockText.setTextColor(getResources().getColor(R.color.after_call_menu_color));

        contactNameText.setTextColor(getResources().getColor(R.color.White));
        contactNumberText.setTextColor(getResources().getColor(R.color.White));
        crossIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_clear));
        contactIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_contact_person_2));
        callIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_call));
        messageIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_message));
        callBlockIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_call_block));

        Bitmap iconTest = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_add_call_block);
        addContactIcon.setImageBitmap(iconTest);

        windowManager.getDefaultDisplay().getSize(screenSize);
        // Full width and content height. TYPE_APPLICATION_OVERLAY is required for app overlays
        // from API 26, and TYPE_SYSTEM_ALERT is used before that. FLAG_NOT_FOCUSABLE leaves key
        // input with the app underneath and lets touches outside the overlay reach the windows
        // behind it; TRANSLUCENT allows transparent parts of the layout.
        layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With top-left gravity, x and y count from the top-left corner, so the overlay sits 5
        // pixels in from the left edge and at the very top, since y stays 0.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 5;


        callThisNumberLayout.setOnClickListener(new CallNumberClickListener(this));
        messageThisNumberLayout.setOnClickListener(new MessageNumberClickListener(this));
        addThisNumberLayout.setOnClickListener(new AddContactClickListener(this));
        blockThisNumberLayout.setOnClickListener(new BlockNumberClickListener(this));
        crossLayout.setOnTouchListener(new CrossTouchListener(this));

        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        isPremium = preferenceStore.preferences.getBoolean("is_premium", false);
        // Non-premium path: the shimmer is started before the ad request, and the after-call
        // listener receives both the shimmer and the container the ad is placed in.
        if (!isPremium) {
            shimmerLayout = (ShimmerLayout) callDetailsView.findViewById(R.id.shimmer_layout);
            shimmerLayout.startShimmer();

            adPlaceholder = (FrameLayout) callDetailsView.findViewById(R.id.fl_adplaceholder);

            adLoader = new AdLoader(this);
            adLoader.layoutResId = R.layout.ad_unified_after_call_layout;
            adLoader.adContainer = adPlaceholder;
            adLoader.adNetwork = AdNetwork.ADJUST_NATIVE_AM;
            adLoader.preload = false;
            adLoader.loadAd();
            adLoader.adRequested = true;
            adLoader.adLoadListener = new AfterCallAdListener(this, shimmerLayout, adPlaceholder);
        } else {
            // Premium users see no ad; GONE takes the ad area out of the layout so it uses no
            // space.
            adLayout.setVisibility(View.GONE);
        }

        // Service.onCreate does no work, so calling it last has the same effect as calling it
        // first.
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The window token is non-null only while the view is attached to a window, and removeView
        // on a view that was never added would throw, so a service destroyed before any start
        // command skips the removal.
        if (null != callDetailsView && null != callDetailsView.getWindowToken()) {
            windowManager.removeView(callDetailsView);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command while the overlay is still shown (a second call) only updates it: the
        // window manager rejects adding a view that is already added.
        if (callDetailsView.getParent() == null) windowManager.addView(callDetailsView, layoutParams);

        // Without extras, the overlay is still shown and keeps the texts from the previous start
        // or from the layout.
        if (intent != null && intent.getExtras() != null) {
            // getSerializable returns null when the extra is missing, and then the texts stay as
            // they were.
            incomingCallContact = (Contact) intent.getExtras().getSerializable("INCOMING_CALL_CONTACT_VALUE");
            if (incomingCallContact != null) {
                contactNameText.setText(incomingCallContact.name);
                contactNumberText.setText(incomingCallContact.getDisplayNumber());
                ((TextView) callDetailsView.findViewById(R.id.tvCountry)).setText(incomingCallContact.getCountry());
            }
        }
        // START_NOT_STICKY: if the system kills the process, the service is not restarted until a
        // new start command arrives, so the overlay does not come back on its own.
        return START_NOT_STICKY;
    }
}
