/*
 * Runs a settings screen with three on/off options kept in PreferenceStore, a notification
 * position picker, a link to the system accessibility settings and a remove-ads row that passes
 * the remove_ads id to billingHelper. Each option row calls its toggle method, which reads the
 * stored boolean, flips it when asked and shows the matching on or off image. onCreate first calls
 * each toggle with false so the images match the stored values. The chosen position is stored
 * under NOTIFICATION_POSITION_KEY as 1200, 1201 or 1202 and mirrored in notificationPosIcon.
 * Non-premium users also get a native ad placeholder with a shimmer while it loads.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.listeners.PositionListener;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs.PositionDialog;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import f.c.a.a.g.a.oo1;
import f.d.a.r;

import java.util.ArrayList;
import java.util.Collections;

public class ActivitySettings extends AppCompatActivity {

    public ImageView menuBack;

    public ImageView incomingCallsToggle;
    public ImageView outgoingCallsToggle;
    public ImageView afterCallsToggle;
    public ImageView notificationPosIcon;

    public RelativeLayout incomingCallLayout;

    public RelativeLayout outgoingCallLayout;

    public RelativeLayout afterCallLayout;

    public RelativeLayout notificationPositionLayout;

    public LinearLayout afterCallDetailsText;

    public RelativeLayout accessibilityLayout;

    public RelativeLayout nativeAdLayout;
    public RelativeLayout removeAdsLayout ;
    /**
     * Set when the remove-ads row is tapped; while it is true, further taps on that row do
     * nothing.
     */
    public boolean adRemovalPending;

    public PositionDialog positionDialog;

    /**
     * Read once in onCreate from is_premium; true hides the remove-ads row and skips loading the
     * native ad.
     */
    public boolean isPremium;

    /**
     * Built at the end of onCreate with the single id remove_ads and given a BillingCallback.
     */
    public r billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_settings);

        SharedPreferences sharedPreferences = PreferenceStore.getInstance(this).prefs;
        isPremium = sharedPreferences.getBoolean("is_premium",false);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        this.menuBack = findViewById(R.id.menuBack);

        this.incomingCallsToggle = findViewById(R.id.imgIncomingCallsOption);
        this.outgoingCallsToggle = findViewById(R.id.imgOutgoingCallsOption);
        this.afterCallsToggle = findViewById(R.id.imgAfterCallsOption);
        this.notificationPosIcon = findViewById(R.id.imgNotificationPos);

        // The toggle images must be found first, because these calls set their bitmaps. Passing
        // false only syncs each image with the stored value, which defaults to off.
        toggleIncomingCall(false);
        toggleOutgoingCall(false);
        toggleAfterCallDetails(false);

        this.menuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.accessibilityLayout = findViewById(R.id.layoutAccessibilityServices);
        this.afterCallDetailsText = findViewById(R.id.layoutAfterCallDetailsText);
        this.incomingCallLayout = findViewById(R.id.layoutIncomingCallSetting);
        this.outgoingCallLayout = findViewById(R.id.layoutOutgoingCallSetting);
        this.afterCallLayout = findViewById(R.id.layoutAfterCallDetails);
        this.notificationPositionLayout = findViewById(R.id.layoutNotificationPosition);
        nativeAdLayout = findViewById(R.id.layoutNativeAd);
        this.removeAdsLayout = findViewById(R.id.layoutMenu4);

        // Premium users never see the remove-ads row.
        if(isPremium){
            removeAdsLayout.setVisibility(View.GONE);
        }

        // The native ad row starts hidden for every user.
        nativeAdLayout.setVisibility(View.GONE);

        SharedPreferences sharedPreferences1 = new PreferenceStore(this).prefs;
        boolean isPremiums =  sharedPreferences1.getBoolean("is_premium",false);
        if(isPremiums){
            nativeAdLayout.setVisibility(View.GONE);
        }
        // The default 0 matches no case, so the icon keeps its layout image until a position is
        // chosen. The dialog listener below writes the same three codes.
        int currentlySelectedPosition = sharedPreferences1.getInt("NOTIFICATION_POSITION_KEY", 0);
        switch (currentlySelectedPosition) {
            case 1200:
                this.notificationPosIcon.setImageResource(R.drawable.ic_top_position);
                break;
            case 1201:
                this.notificationPosIcon.setImageResource(R.drawable.ic_centre_position);
                break;
            case 1202:
                this.notificationPosIcon.setImageResource(R.drawable.ic_bottom_position);
                break;
        }
        this.incomingCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleIncomingCall(true);
            }
        });

        this.outgoingCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleOutgoingCall(true);
            }
        });

        this.afterCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAfterCallDetails(true);
            }
        });

        this.afterCallDetailsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAfterCallDetails(true);
            }
        });

        // Opens the system accessibility settings screen by its intent action.
        this.accessibilityLayout.setOnClickListener(view -> startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS")));

        this.notificationPositionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceStore preferenceStore = new PreferenceStore(ActivitySettings.this);
                // Updates the icon and the stored key only for 1200, 1201 or 1202; any other value
                // is ignored.
                PositionListener positionListener = new PositionListener() {
                    public void onPositionSelected(int notificationPosition) {
                        if (notificationPosition == 1200) {
                            notificationPosIcon.setImageResource(R.drawable.ic_top_position);
                            preferenceStore.put("NOTIFICATION_POSITION_KEY", 1200);
                        } else if (notificationPosition == 1201) {
                            notificationPosIcon.setImageResource(R.drawable.ic_centre_position);
                            preferenceStore.put("NOTIFICATION_POSITION_KEY", 1201);
                        } else if (notificationPosition == 1202) {
                            notificationPosIcon.setImageResource(R.drawable.ic_bottom_position);
                            preferenceStore.put("NOTIFICATION_POSITION_KEY", 1202);
                        }
                    }
                };
                positionDialog = new PositionDialog(ActivitySettings.this, positionListener);
                // The window is adjusted after show(): it gets a transparent background, a 0.7 dim
                // behind it, and a width equal to the screen width minus what oo1.a returns for
                // 70.
                positionDialog.show();
                Window window = positionDialog.getWindow();
                if (window != null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int screenWidth = size.x;

                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.dimAmount = 0.7f;
                    params.width = (screenWidth) - ((int) oo1.a(ActivitySettings.this, 70.0f));
                    window.setAttributes(params);
                }
            }
        });
        this.removeAdsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while adRemovalPending is true does nothing. billingHelper is assigned
                // only later in onCreate, hence the null check. The flag is set even when
                // billingHelper is null, and EnableAdsRunnable is queued on this thread's looper
                // to run 2000 ms later.
                if (!adRemovalPending) {
                    if (billingHelper != null) {
                        billingHelper.a(ActivitySettings.this, "remove_ads");
                    }
                    adRemovalPending = true;
                    new Handler().postDelayed(new EnableAdsRunnable(ActivitySettings.this), 2000L);
                }
            }
        });
        new PreferenceStore(this);
        // The product list holds only remove_ads, the same id the remove-ads row passes to
        // billingHelper.
        ArrayList arrayList = new ArrayList(Collections.singletonList("remove_ads"));
        billingHelper = new r(this, arrayList);
        billingHelper.a(new BillingCallback(this));

        // Non-premium users get a native ad loaded into fl_adplaceholder with the
        // ad_unified_rv_item layout. The shimmer runs in the meantime, and NativeAdCallback
        // receives both the shimmer and the container.
        if(!isPremium){

            ShimmerLayout layout = findViewById(R.id.shimmer_layout);
            layout.startShimmer();
            FrameLayout container = findViewById(R.id.fl_adplaceholder);
            AdLoader loader = new AdLoader(this);
            loader.loadAd(container, R.layout.ad_unified_rv_item, AdNetwork.ADJUST_NATIVE_AM);
            loader.callback = new NativeAdCallback(this, layout, container);

        }
    }

    /**
     * With z false, shows the image for the stored SETTINGS_INCOMING_CALL value and writes that
     * value back, so a missing key gets stored as false. With z true, flips the value: a stored
     * false becomes true with the on image, and true becomes false with the off image. A new
     * PreferenceStore is made on each call.
     */
    public void toggleIncomingCall(boolean z) {
        PreferenceStore preferenceStore = new PreferenceStore(this);
        boolean z2 = preferenceStore.prefs.getBoolean("SETTINGS_INCOMING_CALL", false);
        Bitmap decodeResource;
        if (z) {
            if (z2) {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
                incomingCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_INCOMING_CALL", false);
            } else {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
                incomingCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_INCOMING_CALL", true);
            }
        } else if (z2) {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
            incomingCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_INCOMING_CALL", true);
        } else {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
            incomingCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_INCOMING_CALL", false);
        }
    }

    /**
     * Same flip-or-sync logic as toggleIncomingCall, applied to SETTINGS_OUTGOING_CALL and
     * outgoingCallsToggle.
     */
    public void toggleOutgoingCall(boolean z) {
        PreferenceStore preferenceStore = new PreferenceStore(this);
        boolean z2 = preferenceStore.prefs.getBoolean("SETTINGS_OUTGOING_CALL", false);
        Bitmap decodeResource;
        if (z) {
            if (z2) {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
                outgoingCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_OUTGOING_CALL", false);
            } else {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
                outgoingCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_OUTGOING_CALL", true);
            }
        } else if (z2) {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
            outgoingCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_OUTGOING_CALL", true);
        } else {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
            outgoingCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_OUTGOING_CALL", false);
        }
    }

    /**
     * Same flip-or-sync logic, applied to SETTINGS_AFTER_CALL_DETAILS and afterCallsToggle. Both
     * the row and its text block call it with true, so a tap on either flips the value.
     */
    public void toggleAfterCallDetails(boolean z) {
        PreferenceStore preferenceStore = new PreferenceStore(this);
        boolean z2 = preferenceStore.prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS", false);
        Bitmap decodeResource;
        if (z) {
            if (z2) {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
                afterCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_AFTER_CALL_DETAILS", false);
            } else {
                decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
                afterCallsToggle.setImageBitmap(decodeResource);
                preferenceStore.put("SETTINGS_AFTER_CALL_DETAILS", true);
            }
        } else if (z2) {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_on_2);
            afterCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_AFTER_CALL_DETAILS", true);
        } else {
            decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_turn_off_2);
            afterCallsToggle.setImageBitmap(decodeResource);
            preferenceStore.put("SETTINGS_AFTER_CALL_DETAILS", false);
        }
    }

    /**
     * Stops both notifier services if they are running, then hands the event to the dispatcher for
     * default handling. No ad is shown here, and the toolbar's back image only finishes the
     * activity without stopping the services.
     */
    @Override
    public void onBackPressed() {
        boolean isServiceRunning = PhoneNumberLocatorApplication.isServiceRunning(ActivitySettings.this, AfterCallNotifierService.class);
        boolean isServiceRunning2 = PhoneNumberLocatorApplication.isServiceRunning(ActivitySettings.this, CallNotifierService.class);
        if (isServiceRunning) {
            stopService(new Intent(ActivitySettings.this, AfterCallNotifierService.class));
        }
        if (isServiceRunning2) {
            stopService(new Intent(ActivitySettings.this, CallNotifierService.class));
        }
        getOnBackPressedDispatcher().onBackPressed();
    }
}
