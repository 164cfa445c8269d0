/*
 * Runs the app's main screen. onCreate reads the premium flag once and uses it to decide whether
 * native, exit-dialog and interstitial ads are loaded and which menu rows stay visible. Menu taps
 * go through two matching copies of one id switch (100 to 111). Each copy opens a feature screen,
 * often followed by an interstitial, and then blocks taps for two seconds through the shared
 * isClickable flag. Reloading contacts runs ContactsLoadTask, which ends in
 * contactsLoadedCallback. A back press stops the call services and shows an exit dialog whose view
 * and ad slot are prepared in onCreate.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billing.helper.BillingHelper;
import com.nined.fcm.services.FcmFireBaseMessagingService;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ContactsLoadedCallback;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ItemClickListener;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.tasks.ContactsLoadTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.adapters.MainMenuAdapter;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;
import com.evdevio.location.mobile.call.locator.callerid.utils.BounceInterpolator;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import f.c.a.a.g.a.oo1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Most fields are public and set in onCreate. Callbacks and listener classes elsewhere read them
 * through the activity reference they are given.
 */
public class ActivityMain extends AppCompatActivity {

    // View + Variables Declaration
    public TextView tvRateUs, tvRecommend, tvGetProNow;
    /**
     * Loading overlay: shown before a contacts reload and hidden again by contactsLoadedCallback.
     * It starts hidden after onCreate.
     */
    public RelativeLayout layoutContentLoading;
    public RelativeLayout layoutMenu0;
    /**
     * Rows 0, 4 and 7 are hidden for premium users. Rows 4 to 6 get their own listener classes
     * rather than the id switch.
     */
    public RelativeLayout layoutMenu4, layoutMenu5, layoutMenu6, layoutMenu7;
    public RecyclerView rvMenuItems;
    public ImageView menuOptions, imgShowAdManual;
    public ImageView imgRefreshContacts;
    // True while menu clicks are blocked for a short time after a click
    public boolean isClickable = false;
    /**
     * The builder and its inflated view are made once in onCreate. The dialog itself is created on
     * the first back press and reused after that.
     */
    public AlertDialog.Builder exitDialogBuilder;
    public AlertDialog exitDialog;
    public View exitDialogView;
    /**
     * After onCreate this holds the interstitial loader, because the native-ad loader assigned
     * first is replaced. It stays null when the user was premium at startup.
     */
    public AdLoader adLoader;
    public AdLoader.AdListener interstitialListener;
    /**
     * Read once in onCreate from "is_premium". showInterstitialAd reads the stored value again
     * instead of this field.
     */
    public boolean isPremium;


    public ScrollView scrollView;
    /**
     * Run by ContactsLoadTask when a reload finishes. It hides the loading overlay and may ask for
     * the draw-over-apps permission.
     */
    public ContactsLoadedCallback contactsLoadedCallback;
    /**
     * Set up for the single product id "remove_ads". PurchaseListener receives its results.
     */
    public BillingHelper billingHelper;

    /**
     * Shows a dialog that can't be dismissed by tapping outside. "Permit Manually" hands the
     * activity to PermitManuallyListener, and "Cancel" only closes the dialog.
     */
    public static void showPermissionSettingsDialog(ActivityMain main) {
        AlertDialog.Builder builder = new AlertDialog.Builder(main);
        builder.setMessage("PhoneNumberLocator needs certain permissions. Please permit them through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new PermitManuallyListener(main));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    // Floating Animation
    public void startFloatingAnimation() {
        // A fresh Animation is loaded on every call, so each cycle runs with its own instance.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        BounceInterpolator interpolator = new BounceInterpolator(0.5, 10);
        // Each bounce cycle lasts 3000 ms, shaped by the custom interpolator.
        myAnim.setDuration(3000);
        myAnim.setInterpolator(interpolator);
        imgShowAdManual.startAnimation(myAnim);
        // The end callback calls this method again, so the icon keeps animating in an endless loop
        // of three-second cycles.
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // start again
                startFloatingAnimation();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate has already started the loop. This call starts it again each time the activity
        // becomes visible, replacing the animation on the icon.
        startFloatingAnimation();
    }

    // OnBackPressed
    @Override
    public void onBackPressed() {

        boolean bool1, bool2;
        // Both call-notification services are checked and stopped if running, before the exit
        // dialog appears. This happens even if the user then taps "no".
        bool1 = PhoneNumberLocatorApplication.isServiceRunning(this, AfterCallNotifierService.class);
        bool2 = PhoneNumberLocatorApplication.isServiceRunning(this, CallNotifierService.class);

        if(bool1)
            stopService(new Intent(this, AfterCallNotifierService.class));
        if(bool2)
            stopService(new Intent(this, CallNotifierService.class));

        // The listeners are attached again on every back press. They go onto the same view
        // inflated in onCreate, so the dialog keeps working even after it is cached.
        TextView yes_text = (TextView) exitDialogView.findViewById(R.id.yes_txt);
        TextView no_text = (TextView) exitDialogView.findViewById(R.id.no_txt);
        yes_text.setOnClickListener(new ExitYesListener(this));
        no_text.setOnClickListener(new ExitNoListener(this));

        // The dialog is created once and reused, so the inflated view is never attached to a
        // second dialog.
        if (exitDialog == null) {
            exitDialog = exitDialogBuilder.create();
        }

        exitDialog.show();
        Window window = exitDialog.getWindow();
        if (window != null) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // A transparent window background lets the layout's own shape show. The width is the
            // screen width minus 45 dp. For example, with 1080 px and density 3.0 that gives 1080
            // - 135 = 945 px.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.7f;
            lp.width = width - (int) (45 * getResources().getDisplayMetrics().density);
            window.setAttributes(lp);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences preferences = PreferenceStore.getInstance(this).preferences;
        // A missing key counts as not premium, so ads and all menu rows are shown.
        isPremium = preferences.getBoolean("is_premium", false);

        AppConfig.getInstance().launchState = 0;
        new PreferenceStore(this);
        contactsLoadedCallback = new ContactsLoadedCallback() {
            @Override
            public void onContactsLoaded() {
                // The overlay field is looked up again only if it is still unset when the callback
                // runs.
                if(ActivityMain.this.layoutContentLoading == null) ActivityMain.this.layoutContentLoading = (RelativeLayout)findViewById(R.id.layoutContentLoading);
                ActivityMain.this.layoutContentLoading.setVisibility(View.GONE);
                ActivityMain activity = ActivityMain.this;
                // No dialog is built for an activity that is already finishing, since it would
                // have no valid window.
                if (!activity.isFinishing()) {
                    try {
                        AppConfig appConfig = AppConfig.getInstance();
                        if (appConfig == null) {
                            throw null;
                        } else if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setMessage("To show call notifications, PhoneNumberLocator" +
                                    " " +
                                    "needs to draw over other apps. \nPlease permit it manually.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new OverlayPermitListener(activity));
                            builder.setNegativeButton("Cancel", null);
                            builder.show();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        Log.e("WindowManagerBad ", e.toString());
                    }
                }
            }
        };

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FcmFireBaseMessagingService.initialize();

        // -- MM Implementation --
        billingHelper = new BillingHelper(this, new ArrayList<>(Collections.singletonList("remove_ads")));
        // Purchase results go to PurchaseListener, which gets this activity.
        billingHelper.setListener(new PurchaseListener(this));

        // Premium users skip every ad load in this block, and adLoader stays null for them.
        if(!isPremium) {

            // AM Native Ads
            ShimmerLayout shimmerLayout = (ShimmerLayout) this.findViewById(R.id.shimmer_layout);
            // The shimmer placeholder runs until NativeAdListener, which is handed the shimmer
            // layout and container, handles the result.
            shimmerLayout.startShimmer();

            FrameLayout nativeAdContainer = (FrameLayout) this.findViewById(R.id.fl_adplaceholder);
            this.adLoader = new AdLoader(this);
            this.adLoader.loadInto(nativeAdContainer, R.layout.ad_unified_new, AdNetwork.MM_NATIVE_AM);
            this.adLoader.loadListener = new NativeAdListener(this, shimmerLayout, nativeAdContainer);

            // AM Interstitial
            this.interstitialListener = new InterstitialListener(this);
            // This replaces the native loader in the field. From here on, adLoader is the
            // interstitial loader that showInterstitialAd uses.
            this.adLoader = new AdLoader(this, (InterstitialListener) interstitialListener, AdType.MM_INTER_AM);
        }


        scrollView = (ScrollView)findViewById(R.id.scrollView);
        layoutMenu0 = (RelativeLayout)findViewById(R.id.layoutMenu0);
        layoutMenu4 = (RelativeLayout)findViewById(R.id.layoutMenu4);
        layoutMenu5 = (RelativeLayout)findViewById(R.id.layoutMenu5);
        layoutMenu6 = (RelativeLayout)findViewById(R.id.layoutMenu6);
        layoutMenu7 = (RelativeLayout)findViewById(R.id.layoutMenu7);
        tvGetProNow = (TextView) findViewById(R.id.tvGetProNow);
        menuOptions = (ImageView)findViewById(R.id.menuOptions);
        imgShowAdManual = (ImageView)findViewById(R.id.imgShowAdManual);
        imgRefreshContacts = (ImageView)findViewById(R.id.imgRefreshContacts);
        // Premium users lose the floating icon and rows 0, 4 and 7. Rows 5 and 6 stay.
        if(isPremium) {
            imgShowAdManual.setVisibility(View.GONE);
            layoutMenu0.setVisibility(View.GONE);
            layoutMenu4.setVisibility(View.GONE);
            layoutMenu7.setVisibility(View.GONE);
        }
        // The options icon reuses the menu switch with id 108 (settings), so it obeys the same
        // two-second lock.
        menuOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { onMenuItemClick(108); }
    });
    imgRefreshContacts.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With contacts access granted, the overlay is shown before the task starts, and the
            // task's callback hides it. Otherwise access is requested with request code 1007 and
            // nothing is loaded yet.
            if (ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                ActivityMain.this.layoutContentLoading.setVisibility(View.VISIBLE);
                Log.d("------------------->", "getPermissions: permissions already granted");
                new ContactsLoadTask(ActivityMain.this, contactsLoadedCallback).execute();
            } else {
                ActivityCompat.requestPermissions(ActivityMain.this, new String[]{Manifest.permission.READ_CONTACTS}, 1007);
            }
        }
    });
    // Tapping the floating icon starts the "remove_ads" purchase flow.
    imgShowAdManual.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (billingHelper != null) {
                billingHelper.launchPurchase(ActivityMain.this, "remove_ads");
            }
        }
    });

        rvMenuItems = (RecyclerView)findViewById(R.id.rvLayoutMainScreenMenuItems);
        // Nested scrolling is turned off so the list scrolls as part of the outer scrollView
        // instead of on its own.
        rvMenuItems.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMenuItems.setNestedScrollingEnabled(false);

        layoutContentLoading = (RelativeLayout) findViewById(R.id.layoutContentLoading);

        // The database gets the application context, which outlives this activity.
        ContactDatabase.getInstance().context = this.getApplicationContext();
        // Handed to MainMenuAdapter and called with a menu item id. It mirrors onMenuItemClick.
        ItemClickListener menuBtnOnClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int itemId) {
                ActivityMain activity = ActivityMain.this;
                // While the lock is set, taps are ignored entirely.
                if (!activity.isClickable) {
                    switch (itemId) {
                        // Most ids open a screen and then call showInterstitialAd. If
                        // AppConfig.getInstance() returns null, throw null raises a
                        // NullPointerException instead.
                        case 100 :
                            AppConfig config0 = AppConfig.getInstance();
                            if (config0 != null) {
                                startActivity(new Intent(activity, ActivityMobileNumber.class));
                                showInterstitialAd();
                                break;
                            } else { throw null; }

                        case 101 :
                            AppConfig config1 = AppConfig.getInstance();
                            if (config1 == null) { throw null; }
                            else { startActivity(new Intent(activity, ActivityCompassNaviator.class));
                                showInterstitialAd();
                                break; }

                        case 102 :
                            AppConfig config2 = AppConfig.getInstance();
                            if (config2 != null) { startActivity(new Intent(activity, ActivityPhoneContacts.class));
                                showInterstitialAd();
                                break; }

                            else { throw null; }

                        case 104 :
                            AppConfig config3 = AppConfig.getInstance();
                            if (config3 != null) { startActivity(new Intent(activity, ActivityCallBlocks.class));
                                showInterstitialAd();
                                break; }

                            else { throw null; }

                        case 106 :
                            Toast.makeText(ActivityMain.this, "Left Native Ad Clicked", Toast.LENGTH_SHORT);
                            break;
                        case 107 :
                            Toast.makeText(ActivityMain.this, "Right Native Ad Clicked", Toast.LENGTH_SHORT);
                            break;
                        case 108 :
                            AppConfig config4 = AppConfig.getInstance();
                            if(config4 != null) {
                                Intent intent = new Intent(activity, ActivitySettings.class);
                                ActivityMain.this.startActivity(intent);
                                break;
                            } else { throw null; }
                        case 109 :
                            AppConfig config5 = AppConfig.getInstance();
                            if (config5 != null) {
                                Intent areaCodeIntent;
                                areaCodeIntent = new Intent(activity, ActivityDisplayAreaCode.class);
                                // Ids 109 and 110 open the same screen and pass the id as
                                // "view_to_load" to choose its content.
                                areaCodeIntent.putExtra("view_to_load", 109);
                                ActivityMain.this.startActivity(areaCodeIntent);
                                showInterstitialAd();
                                break;
                            } else { throw null; }
                        case 110 :
                            AppConfig config6 = AppConfig.getInstance();
                            if (config6 != null) {
                                Intent areaCodeIntent;
                                areaCodeIntent = new Intent(activity, ActivityDisplayAreaCode.class);
                                areaCodeIntent.putExtra("view_to_load", 110);
                                ActivityMain.this.startActivity(areaCodeIntent);
                                showInterstitialAd();
                                break;
                            } else { throw null; }
                        case 111 :
                            // A false result from oo1.a shows "No internet." and returns early, so
                            // no lock is set and the user can retry at once.
                            if (oo1.a(ActivityMain.this)) {
                                AppConfig config7 = AppConfig.getInstance();
                                if (config7 != null) {
                                    startActivity(new Intent(activity, ActivityMobileNumberLocator.class));
                                    break;
                                } else { throw null; }
                            } else {
                                Toast.makeText(activity, "No internet.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                    }
                    // Block further clicks for two seconds
                    activity.isClickable = true;
                    // The handler is made on the UI thread, so the unlock runs there 2000 ms
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityMain.this.isClickable = false;
                        }
                    }, 2000);
                }
            }
        };
        // The adapter's rows come from the main_screen_menu_items string array, copied into a
        // modifiable list.
        List<String> arrayList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_screen_menu_items)));
        MainMenuAdapter adapter = new MainMenuAdapter(arrayList, this, menuBtnOnClickListener);
        rvMenuItems.setAdapter(adapter);
        layoutContentLoading.setVisibility(View.GONE);
        Log.d("------------------->", "getPermissions: getPermissions() Called");
        // These three permissions, the message and the config strings are passed to f.e.a.a.b.a on
        // every onCreate. PermissionResultCallback gets the activity for the outcome.
        String[] perms = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE
        };
        f.e.a.a.b.a config = new f.e.a.a.b.a();
        config.g = "Warning!";
        config.f = "Info";
        String requestMessage = "Permissions required to detect call status, read contacts and access your location.";

        f.e.a.a.b.a(this, perms, requestMessage, config, new PermissionResultCallback(this));
        Log.d("------------------->", "getPermissions: permissions failed");

        tvRateUs = (TextView) findViewById(R.id.tvRateUs);
        tvRecommend = (TextView) findViewById(R.id.tvRecommend);

        layoutMenu4.setOnClickListener(new MenuLayout4Listener(this));
        layoutMenu5.setOnClickListener(new MenuLayout5Listener(this));
        layoutMenu6.setOnClickListener(new MenuLayout6Listener(this));

        // The exit dialog is prepared here so that a back press only has to wire the buttons and
        // show it.
        exitDialogBuilder = new AlertDialog.Builder(this);
        exitDialogView = getLayoutInflater().inflate(R.layout.layout_exit_dialog, null);
        exitDialogBuilder.setView(exitDialogView);
        RelativeLayout exitDialogAdLayout = (RelativeLayout) exitDialogView.findViewById(R.id.ad_layout_dialog);
        FrameLayout exitDialogAdLayoutContainer = (FrameLayout) exitDialogView.findViewById(R.id.banner_container);
        // Both ad areas start hidden. ExitAdListener is handed them so it can deal with them once
        // the ad loads.
        exitDialogAdLayout.setVisibility(View.GONE);
        exitDialogAdLayoutContainer.setVisibility(View.GONE);
        if(!isPremium){
            // This loader is set up through its fields before load() is called. The field values
            // must be in place first.
            AdLoader exitAdLoader = new AdLoader(this);
            exitAdLoader.loadListener = new ExitAdListener(this, exitDialogAdLayout, exitDialogAdLayoutContainer);
            AdNetwork nativeAdNetwork = AdNetwork.EXIT_NATIVE_AM;
            exitAdLoader.layoutResId = R.layout.ad_unified_new;
            exitAdLoader.container = exitDialogAdLayoutContainer;
            exitAdLoader.adNetwork = nativeAdNetwork;
            exitAdLoader.load();
        }
        startFloatingAnimation();
    }

    /**
     * Handles taps from the options icon with the same ids as menuBtnOnClickListener. Any
     * unmatched id reaches the default branch and still sets the two-second lock.
     */
    public void onMenuItemClick(int itemId) {
        // The lock is true for 2000 ms after a handled tap. During that time the call does
        // nothing.
        boolean locked = this.isClickable;
        if(!locked) {
            AppConfig appConfig;
            switch (itemId) {

                case 100 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig != null) {
                        startActivity(new Intent(this, ActivityMobileNumber.class));
                        showInterstitialAd();
                        break;
                    } else { throw null; }

                case 101 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig == null) { throw null; }
                    else { startActivity(new Intent(this, ActivityCompassNaviator.class));
                        showInterstitialAd();
                        break; }

                case 102 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig != null) { startActivity(new Intent(this, ActivityPhoneContacts.class));
                        showInterstitialAd();
                        break; }

                    else { throw null; }

                case 104 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig != null) { startActivity(new Intent(this, ActivityCallBlocks.class));
                        showInterstitialAd();
                        break; }

                    else { throw null; }

                case 106 :
                    Toast.makeText(this, "Left Native Ad Clicked", Toast.LENGTH_SHORT);
                    break;
                case 107 :
                    Toast.makeText(this, "Right Native Ad Clicked", Toast.LENGTH_SHORT);
                    break;
                case 108 :
                    appConfig = AppConfig.getInstance();
                    if(appConfig != null) {
                        Intent intent = new Intent(this, ActivitySettings.class);
                        this.startActivity(intent);
                        break;
                    } else { throw null; }
                case 109 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig != null) {
                        Intent areaCodeIntent;
                        areaCodeIntent = new Intent(this, ActivityDisplayAreaCode.class);
                        areaCodeIntent.putExtra("view_to_load", 109);
                        this.startActivity(areaCodeIntent);
                        showInterstitialAd();
                        break;
                    } else { throw null; }
                case 110 :
                    appConfig = AppConfig.getInstance();
                    if (appConfig != null) {
                        Intent areaCodeIntent;
                        areaCodeIntent = new Intent(this, ActivityDisplayAreaCode.class);
                        areaCodeIntent.putExtra("view_to_load", 110);
                        this.startActivity(areaCodeIntent);
                        showInterstitialAd();
                        break;
                    } else { throw null; }
                // The only path out without the lock is id 111 with oo1.a returning false.
                case 111 :
                    if (oo1.a(this)) {
                        appConfig = AppConfig.getInstance();
                        if (appConfig != null) {
                            startActivity(new Intent(this, ActivityMobileNumberLocator.class));
                            break;
                        } else { throw null; }
                    } else {
                        Toast.makeText(this, "No internet.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                default:
                    break;
            }
            // Block further clicks for two seconds
            this.isClickable = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityMain.this.isClickable = false;
                }
            }, 2000);
        }
    }

    public void showInterstitialAd() {
        // The stored flag is read fresh, so a purchase made during this session stops
        // interstitials. If the user was premium at startup, it also returns before the null
        // adLoader is used.
        if(new PreferenceStore(this).preferences.getBoolean("is_premium", false)) return;
        this.adLoader.showInterstitial();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
