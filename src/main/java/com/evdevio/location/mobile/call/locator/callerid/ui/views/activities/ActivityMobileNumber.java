/*
 * Runs a phone-number lookup screen. The user picks a country dial code from a dialog and types a
 * number into a search toolbar. A text watcher keeps the colored dial-code prefix at the start of
 * that toolbar's box. Pressing enter checks for offline data, loads contacts behind a
 * READ_CONTACTS request when the shared cache is empty, and then runs SearchTask. A found contact
 * fills the carrier and country panel and centers the map on a country; otherwise NumberLookupTask
 * runs. Call and SMS actions add the dial code to the number, and a picked contact is saved as
 * blocked. Ads load only for non-premium users.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ContactsLoadedCallback;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.tasks.ContactsLoadTask;
import com.evdevio.location.mobile.call.locator.callerid.tasks.NumberLookupTask;
import com.evdevio.location.mobile.call.locator.callerid.tasks.SearchTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodel.CountryViewModel;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs.CountryPickerDialog;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.utils.SearchBarCallback;
import com.evdevio.location.mobile.call.locator.callerid.utils.SearchRevealListener;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import f.b.a.i_2;
import f.c.a.a.d.d_2;
import f.c.a.a.g.a.oo1;

import java.util.ArrayList;

public class ActivityMobileNumber extends AppCompatActivity {
    public ImageView searchMnoImage;
    public ImageView searchMno2Image;
    public ImageView back2Image;
    public ImageView crossImage;
    public ImageView backImage;
    public ImageView transparentImage;
    /**
     * The trimmed text of this view is the single source of the dial code. The searchBox2 prefix,
     * searchNumber, dialNumber and sendSms all read it, and the country picker listener writes it.
     */
    public TextView dialCodeView;
    public RelativeLayout searchLayout;
    public RelativeLayout search2Layout;
    public RelativeLayout mnoLayout;
    public RelativeLayout mapLayout;
    public RelativeLayout callLayout;
    public RelativeLayout messageLayout;
    public RelativeLayout addLayout;
    public RelativeLayout blockLayout;
    public RelativeLayout adLayout,adBigLayout;
    /**
     * This is the box in the main toolbar. It is made non-focusable, so a tap only opens the
     * search toolbar. searchNumber writes the stripped number back into it, and the
     * call-permission result dials from it.
     */
    public EditText searchBox;
    /**
     * The editable box in the search toolbar. Its text always begins with the dial code plus one
     * space, and searchNumber cuts that prefix off by length.
     */
    public EditText searchBox2;
    public TextView contactNameText;
    public Toolbar toolbar,searchToolbar;
    public ScrollView scrollView;
    public TextView carrierNameText,countryText;
    /**
     * Holds the dialog opened by the last dropdown click so the selection listener can dismiss it.
     * Each click replaces it with a new dialog.
     */
    public CountryPickerDialog countryDialog;
    public CountryViewModel countryViewModel;
    public PreferenceStore preferenceStore;
    public RelativeLayout dropdownLayout;
    public ImageView flagImage;

    public boolean stateFlag;
    /**
     * previousLength is set in beforeTextChanged and compared in afterTextChanged. isDeleting is
     * true only when the text got shorter, and only then is the prefix repaired.
     */
    public boolean isDeleting;
    public int previousLength;
    /**
     * These are created only when isPremium is false, so each use must be guarded by that flag.
     */
    public AdLoader adLoader,bigAdLoader;

    /**
     * These request codes are matched in onRequestPermissionsResult. The 1003 code that
     * getPermissions also uses has no case there and falls to default.
     */
    private static final int PERMISSION_FOR_CALL = 1004,PERMISSION_FOR_LOCATION = 1000;
    private static final int REQUEST_CONTACT = 1100;
    public AppBarLayout appBarLayout;
    /**
     * Read once in onCreate. It decides whether ads load, which ad views searchNumber shows, and
     * whether onBackPressed releases adLoader.
     */
    public boolean isPremium;

    /**
     * Assigned inside the map-ready callback of showCountryOnMap, so it stays null until a map has
     * been shown once.
     */
    public f.c.a.a.i.b googleMap;

    /**
     * ensureContactsAndSearch calls this when READ_CONTACTS is denied. The dialog cannot be
     * cancelled, so the user must press a button; Cancel has no listener and only closes it.
     */
    public static void showPermissionRationale(ActivityMobileNumber activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Looking for Network Operators needs access to your contacts. Please permit the permission through Settings screen.\n\nSelect Permissions -> Enable permission");
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new PermitManuallyListener(activity));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mobile_number);

        // A missing is_premium key counts as false, so ads are shown by default.
        isPremium = PreferenceStore.getInstance(this).preferences.getBoolean("is_premium", false);

        appBarLayout = findViewById(R.id.layoutAppBar);
        toolbar = findViewById(R.id.toolbar);
        searchToolbar = findViewById(R.id.toolbar_search);
        setSupportActionBar(toolbar);

        // Keeps the keyboard hidden on entry; typing starts only after the search toolbar is
        // revealed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The counter in the AppConfig singleton goes up once per onCreate, so a recreated
        // activity counts again.
        int launchCount = AppConfig.getInstance().launchCount + 1;
        AppConfig.getInstance().launchCount = launchCount;

        SystemClock.elapsedRealtime();

        preferenceStore = new PreferenceStore(this);

        countryViewModel = new ViewModelProvider(this).get(CountryViewModel.class);

        dialCodeView = findViewById(R.id.tvListCountryDialCodes);
        searchLayout = findViewById(R.id.layoutSearch);
        search2Layout = findViewById(R.id.layoutSearch2);
        scrollView = findViewById(R.id.scrollView);
        flagImage = findViewById(R.id.imgFlag);
        searchMnoImage = findViewById(R.id.imgSearchMNO);
        searchMno2Image = findViewById(R.id.imgSearchMNO2);
        crossImage = findViewById(R.id.imgCross);
        backImage = findViewById(R.id.imgBack);
        back2Image = findViewById(R.id.imgBack2);
        transparentImage = findViewById(R.id.imgTransparent);

        // The home country is stored under KEY_HOME_COUNTRY. When it is absent, no flag request is
        // made and flagImage keeps its layout image.
        Country homeCountry = preferenceStore.get("KEY_HOME_COUNTRY", Country.class);
        if (homeCountry != null) {
            Uri flagUri = Uri.parse(homeCountry.getFlagURL());
            // Builds a request for the flag bitmap. FlagLoadListener receives the result along
            // with homeCountry.
            i_2<Bitmap> requestBuilder = f.b.a.b.a(this).b();
            requestBuilder.a(flagUri);

            requestBuilder.a(new FlagLoadListener(this, homeCountry));
        }

        searchBox = findViewById(R.id.editSearchBox);
        searchBox2 = findViewById(R.id.editSearchBox2);

        searchBox.clearFocus();

        searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        // Copies the dial code plus a space into searchBox2, colors it, places the cursor after
        // it, and appends the number already in searchBox. Example: dial code "+44" gives "+44 "
        // of length 4, colored over 0..4, and then "+44 7700900123" after the append.
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dc = dialCodeView.getText().toString().trim() + " ";
                int len = dc.length();
                SpannableString spannableString = new SpannableString(dc);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed after the prefix out of the color
                // span.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.country_code_color)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchBox2.setText(spannableString);
                searchBox2.setSelection(len);
                searchBox2.append(searchBox.getText().toString().trim());

                toggleSearchBar(R.id.toolbar_search, true);
            }
        });

        searchBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchBox2 may start non-focusable, so a tap makes it focusable and takes focus
                // for typing.
                searchBox2.setFocusableInTouchMode(true);
                searchBox2.setFocusable(true);
                searchBox2.requestFocus();
            }
        });


        searchBox2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down of enter or dpad-center is consumed, so one press starts one
                // search and adds no newline. Every other key returns false and edits as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        PreferenceStore store = new PreferenceStore(ActivityMobileNumber.this);
                        // Without KEY_IS_OFFLINE_DATA_SAVED no search runs; the key is still
                        // consumed.
                        if(!store.getBoolean("KEY_IS_OFFLINE_DATA_SAVED")){
                                Toast.makeText(ActivityMobileNumber.this, "Data not available.\nCheck your internet connection.", Toast.LENGTH_SHORT).show();
                                return true;
                        }
                        ensureContactsAndSearch();
                        return true;
                    }
                }
                return false;
            }
        });

        searchBox2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only deletions are repaired; typed insertions pass through. When setText or
                // append fire this watcher again, the new text starts with the full prefix, is
                // empty, or has grown. So no branch runs a second time and the recursion stops.
                isDeleting = previousLength > s.length();
                if (isDeleting) {
                    // Everything was deleted, so the bare prefix is restored.
                    if (s.length() <= 0) {
                        String dc = dialCodeView.getText().toString().trim() + " ";
                        int len = dc.length();
                        SpannableString spannableString = new SpannableString(dc);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.country_code_color)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        searchBox2.setText(spannableString);
                        searchBox2.setSelection(len);
                    }
                    else {
                        // The user removed only the space after the dial code, for example "+44 "
                        // became "+44". The full prefix is put back.
                        if (s.toString().equals(dialCodeView.getText().toString().trim())) {
                            String dc = dialCodeView.getText().toString().trim() + " ";
                            int len = dc.length();
                            SpannableString spannableString = new SpannableString(dc);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.country_code_color)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            searchBox2.setText(spannableString);
                            searchBox2.setSelection(len);
                        } else if (!s.toString().startsWith(dialCodeView.getText().toString().trim() + " ")) {
                            // Example: the dial code is "+44" and the user deletes one "4" from
                            // "+44 123", leaving "+4 123". The trimmed length is 6 and 6 − 3 = 3 >
                            // 0, so substring(3) keeps "123" and the result is "+44 123".
                            int number = s.toString().trim().length() - dialCodeView.getText().toString().trim().length();
                            if (number > 0) {
                                String numberOnly = s.toString().substring(dialCodeView.getText().toString().trim().length());
                                String dc = dialCodeView.getText().toString().trim() + " ";
                                int len = dc.length();
                                SpannableString spannableString = new SpannableString(dc);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.country_code_color)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                searchBox2.setText(spannableString);
                                searchBox2.append(numberOnly);
                                // The cursor is set just after the prefix, not at the end of the
                                // appended digits.
                                searchBox2.setSelection(len);
                            } else {
                                // Nothing but part of the prefix is left, for example "+4", giving
                                // 2 − 3 < 0. Only the prefix is restored.
                                String dc = dialCodeView.getText().toString().trim() + " ";
                                int len = dc.length();
                                SpannableString spannableString = new SpannableString(dc);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.country_code_color)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                searchBox2.setText(spannableString);
                                searchBox2.setSelection(len);
                            }
                        }
                    }
                }
            }
        });

        contactNameText = findViewById(R.id.tvContactName);
        carrierNameText = findViewById(R.id.tvCarrierName);
        countryText = findViewById(R.id.tvCountry);


        mnoLayout = findViewById(R.id.layoutMNO);
        mapLayout = findViewById(R.id.layoutMap);



        callLayout = findViewById(R.id.layoutCallThisNumber);
        messageLayout = findViewById(R.id.layoutMessageThisNumber);
        addLayout = findViewById(R.id.layoutAddThisNumber);
        blockLayout = findViewById(R.id.layoutBlockThisNumber);
        adLayout = findViewById(R.id.layoutAd);
        adBigLayout = findViewById(R.id.layoutAdBig);

        if(!isPremium){
            // Both ad loaders share one shimmer view, and each listener also gets its own
            // placeholder frame. Both load the same layout and network.
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
            shimmerLayout.startShimmer();
            FrameLayout frameLayoutBig = findViewById(R.id.fl_adplaceholderBig);
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

            adLoader = new AdLoader(this);
            adLoader.adLoadListener = new AdLoadListener(this, shimmerLayout, frameLayout);
            adLoader.load(frameLayout, R.layout.ad_unified_new,AdNetwork.ADJUST_NATIVE_AM);

            bigAdLoader = new AdLoader(this);
            bigAdLoader.adLoadListener = new AdLoadBigListener(this, shimmerLayout, frameLayoutBig);
            bigAdLoader.load(frameLayoutBig, R.layout.ad_unified_new, AdNetwork.ADJUST_NATIVE_AM);
        }


        // These click handlers are separate classes that receive this activity, so they can use
        // its public fields and methods.
        crossImage.setOnClickListener(new CrossClickListener(this));

        searchMnoImage.setOnClickListener(new SearchMnoClickListener(this));
        searchMno2Image.setOnClickListener(new SearchMnoClickListener2(this));
        callLayout.setOnClickListener(new CallClickListener(this));
        messageLayout.setOnClickListener(new MessageClickListener(this));
        addLayout.setOnClickListener(new AddContactClickListener(this));
        blockLayout.setOnClickListener(new BlockClickListener(this));


        backImage.setOnClickListener(new BackClickListener(this));
        back2Image.setOnClickListener(new BackClickListener2(this));
        search2Layout.setOnClickListener(new SearchClickListener(this));

        // Hiding the keyboard and making searchBox non-focusable means a tap fires its click
        // listener instead of editing it. Real input goes into searchBox2.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
        searchBox.setFocusableInTouchMode(false);
        searchBox.setFocusable(false);
        searchBox.clearFocus();

        // Sets the new dial code and loads that country's flag from the trimmed, lower-cased URL
        // into flagImage. It then clears searchBox and dismisses the dialog. searchBox2 is not
        // changed here; its prefix is rebuilt from dialCodeView the next time searchBox is tapped.
        CountryPickerDialog.CountrySelectListener countrySelectListener = new CountryPickerDialog.CountrySelectListener() {
            @Override
            public void onCountrySelected(Country ctry) {
                dialCodeView.setText(ctry.getDialCode());
                Uri flagUri = Uri.parse(ctry.getFlagURL().trim().toLowerCase());
                i_2<Bitmap> requestBuilder = f.b.a.b.a(ActivityMobileNumber.this).b();
                requestBuilder.a(flagUri);

                requestBuilder.a(
                    new f.b.a.r.h.c<Bitmap>() {

                        @Override
                        public void c(Drawable placeholder) {

                        }

                        @Override
                        public void a(Bitmap resource, f.b.a.r.i.b<? super Bitmap> transition) {
                            flagImage.setImageBitmap(resource);
                        }
                    });


                searchBox.setText("");
                Dialog dialog = countryDialog;
                if (dialog != null ) {
                    if (dialog.isShowing()) {
                        countryDialog.dismiss();
                    }
                }
            }
        };

        dropdownLayout = findViewById(R.id.layoutDropdown);
        dropdownLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The country list needs the saved offline data, so without that flag no dialog
                // opens.
                PreferenceStore store = new PreferenceStore(ActivityMobileNumber.this);
                if(!store.getBoolean("KEY_IS_OFFLINE_DATA_SAVED")){
                    Toast.makeText(ActivityMobileNumber.this, "Data not available.\nCheck your internet connection", Toast.LENGTH_SHORT).show();
                   return;
                }
                countryDialog = new CountryPickerDialog(ActivityMobileNumber.this, countrySelectListener, countryViewModel);
                countryDialog.show();
                // The window is read after show(). It gets a transparent background, a 0.7 dim
                // behind it, and the screen width minus the value oo1.a returns for 70.0F.
                Window window = countryDialog.getWindow();
                if (window != null) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.dimAmount = 0.7F;
                    params.width = width - ((int) oo1.a(ActivityMobileNumber.this, 70.0F));
                    window.setAttributes(params);
                }
            }
        });

        transparentImage.setOnTouchListener(new View.OnTouchListener() {

            // Lets down and move events through, consumes the rest
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        return false;
                }
                return true;
            }
        });

        // Location permission is requested at the end of onCreate, after all views and listeners
        // are set up.
        getPermissions();
    }

    @Override
    public void onPause(){
        // Hides the keyboard before the activity goes to the background, so it does not stay open
        // over other screens.
        InputMethodManager imm = (InputMethodManager) searchBox2.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox2.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ActivityMobileNumber.PERMISSION_FOR_LOCATION:
                // Any non-empty result goes on, whether granted or denied. showCountryOnMap checks
                // the permission itself and returns early when it is missing.
                if (grantResults.length > 0) {
                    Country homeCountry = preferenceStore.get("KEY_HOME_COUNTRY", Country.class);
                    if (homeCountry == null) {
                        Toast.makeText(this, "Home country not set", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showCountryOnMap(homeCountry.getCountryId());
                }
                break;

            case ActivityMobileNumber.PERMISSION_FOR_CALL:
                // An empty result array, as from a cancelled request, does nothing. Otherwise
                // every entry must be granted before dialling.
                if (grantResults.length > 0) {
                    boolean allGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                        }
                    }
                    if (allGranted) {
                        // Dials from searchBox, which searchNumber fills with the prefix-free
                        // number. dialNumber checks the length and the permission again.
                        String num = ((EditText) findViewById(R.id.editSearchBox)).getText().toString().trim();
                        dialNumber(num);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing unless the check on d_2.a_3 reports granted and the country id exists in
     * ContactDatabase. It switches back to the main toolbar and waits for the map fragment's
     * callback. That callback clears the map, centers it on the country and adds one marker.
     */
    public void  showCountryOnMap(int countryId) {

        if (!(f.c.a.a.d.c.d.a(this, d_2.a_3) == PackageManager.PERMISSION_GRANTED))
            return;

        Country country = ContactDatabase.getInstance().getCountryById(countryId);

        if (country == null ) return;

        PhoneNumberLocatorApplication.logSearchEvent(country.getName());

        searchToolbar.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        if (mapFragment != null) {
            mapFragment.a(new f.c.a.a.i.d_2() {

                @Override
                public void a(f.c.a.a.i.b map) {
                    googleMap = map;

                    try {
                        // The callback method cannot throw checked exceptions, so the
                        // RemoteException is rethrown wrapped in f.c.a.a.i.g.c.
                        map.a.clear();
                    } catch (RemoteException ex) {
                        throw new f.c.a.a.i.g.c(ex);
                    }

                    // getLatLong must hold two comma-separated numbers, for example "51.5,-0.12"
                    // giving 51.5 and −0.12. Otherwise parseDouble or the index [1] throws inside
                    // the callback.
                    String[] latlong = country.getLatLong().split(",");
                    double latitude;
                    double longitude;
                    if (latlong != null) {
                        latitude = Double.parseDouble(latlong[0]);
                        longitude = Double.parseDouble(latlong[1]);

                        LatLng location = new LatLng(latitude, longitude);
                        // cameraUpdate is built by oo1.a from the location with 10.0F.
                        f.c.a.a.i.a cameraUpdate = oo1.a(location, 10.0F);
                        googleMap.a(cameraUpdate);

                        MarkerOptions options = new MarkerOptions();
                        // The marker carries the text "Destination" and a string made from
                        // location.e_4 and location.f. Example: "lat:51.5, lng:-0.12".
                        options.f_3 = "Destination";
                        options.g = "lat:"+location.e_4+", lng:"+location.f;
                        options.e_4 = location;
                        googleMap.a(options);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        // Any running call-notifier services are stopped on every back press, before the toolbar
        // check.
        boolean isAfterCallRunning = PhoneNumberLocatorApplication.isServiceRunning(this, AfterCallNotifierService.class);
        boolean isCallRunning = PhoneNumberLocatorApplication.isServiceRunning(this, CallNotifierService.class);

        if (isAfterCallRunning) {
            stopService(new Intent(this, AfterCallNotifierService.class));
        }

        if (isCallRunning) {
            stopService(new Intent(this, CallNotifierService.class));
        }

        // The main toolbar being visible means no search bar is open, so back leaves the screen.
        // Otherwise back only closes the search toolbar and keeps the activity.
        if (this.toolbar.getVisibility() == View.VISIBLE){
            // Only adLoader is released here; it exists only for non-premium users.
            if (!isPremium) ActivityMobileNumber.this.adLoader.release();
            getOnBackPressedDispatcher().onBackPressed();
        }
        else {
            searchToolbar.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks how the number is prepared, then calls or messages it. Action code 92 and numbers
     * without "+" lose one leading "0". A "+" number is passed on unchanged. Example: "0712345678"
     * becomes "712345678", and dialNumber then adds the dial code.
     */
    public void dispatchNumberAction(int actionCode, boolean call, String number){

        if (actionCode == 92)
        {
            if (number.startsWith("0")) number = number.substring(1);
            if (call) {
                dialNumber(number);
            } else {
                sendSms(number);
            }
        }
        else if (number.startsWith("+")) {
            if (call) {
                dialNumber(number);
            } else {
                sendSms(number);
            }
        }
        else {
            if (number.startsWith("0")) number = number.substring(1);
            if (call) {
                dialNumber(number);
            } else {
                sendSms(number);
            }
        }
    }

    /**
     * Numbers of 8 characters or fewer after trimming are rejected; for example "12345678" fails
     * and "123456789" passes. Without CALL_PHONE it asks for the permission and returns without
     * calling. The permission result then calls this method again.
     */
    public void dialNumber(String number) {

        if (number.trim().length() <= 8) {
            Toast.makeText(this, "Mobile number invalid", Toast.LENGTH_SHORT).show();
            return;
        }

        String[] permissions = {Manifest.permission.CALL_PHONE};
        Boolean check = true;
        if (!(androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)) {
            check = false;
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, PERMISSION_FOR_CALL);
        }

        if (check) {
            String dc = this.dialCodeView.getText().toString().trim();
            // ACTION_CALL places the call straight away, which is why CALL_PHONE is needed. The
            // URI is "tel:" followed by the dial code and the number, for example
            // "tel:+44712345678".
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dc + number));
            this.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ActivityMobileNumber.REQUEST_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK pick reaches this point, and the code relies on data
                    // carrying the picked contact's URI.
                    Uri contactData = data.getData();
                    Cursor cursor =  getContentResolver().query(contactData, null, null, null, null);
                    if (cursor != null) {
                        // This reads the first row of the picked contact. A new contact is saved
                        // as blocked. An existing contact that is not yet blocked is marked
                        // blocked and saved.
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                        int nameIdx = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                        int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int id = cursor.getInt(idx);
                        String name = cursor.getString(nameIdx);
                        // All whitespace is removed from the number, so "+44 7700 900" is stored
                        // as "+447700900".
                        String number = cursor.getString(phoneIdx).replaceAll("\\s+", "");

                        // The lookup uses the contact-provider _ID, so the same picked contact
                        // always matches its earlier saved record.
                        Contact contact = ContactDatabase.getInstance().getContactById(id);

                        if (contact == null) {
                            contact = new Contact();
                            contact.id = id;
                            contact.name = name;
                            contact.number = number;
                            contact.blocked = true;
                            ContactDatabase.getInstance().saveContact(contact);
                            Toast.makeText(this, "Contact blocked !", Toast.LENGTH_SHORT).show();
                        }
                        else if (contact.blocked) {
                            Toast.makeText(this, "Contact already blocked !", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            contact.blocked = true;
                            ContactDatabase.getInstance().saveContact(contact);
                            Toast.makeText(this, "Contact blocked !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The contacts cache in AppConfig is shared. When it is null or empty, READ_CONTACTS is
     * requested through f.e.a.a.b.a. The no-argument a() starts ContactsLoadTask, which calls
     * searchNumber from its callback. The a(Context, ArrayList) override calls super and then
     * shows the rationale dialog. A non-empty cache skips straight to the search.
     */
    public void ensureContactsAndSearch() {
        ArrayList<Contact> contacts = AppConfig.getInstance().contacts;
        if (contacts == null) {
            f.e.a.a.b.a(this, Manifest.permission.READ_CONTACTS, null, new f.e.a.a.a() {

                @Override
                public void a() {
                    ContactsLoadTask task = new ContactsLoadTask(ActivityMobileNumber.this, new ContactsLoadedCallback() {
                        @Override
                        public void onContactsLoaded() {
                            searchNumber();
                        }
                    });
                    task.execute();
                }

                @Override
                public void a(Context context, ArrayList<String> deniedPermission) {
                    super.a(context, deniedPermission);
                    ActivityMobileNumber.showPermissionRationale(ActivityMobileNumber.this);
                }
            });
            // Returning here keeps searchNumber from running before the contacts have loaded; the
            // load task's callback runs it instead.
            return;
        }

        if (contacts.size() > 0) {
            this.searchNumber();
        }
        else {
            f.e.a.a.b.a(this, Manifest.permission.READ_CONTACTS, null, new f.e.a.a.a() {
                @Override
                public void a() {
                    ContactsLoadTask task = new ContactsLoadTask(ActivityMobileNumber.this, new ContactsLoadedCallback() {
                        @Override
                        public void onContactsLoaded() {
                            searchNumber();
                        }
                    });
                    task.execute();
                }
                @Override
                public void a(Context context, ArrayList<String> deniedPermission) {
                    super.a(context, deniedPermission);
                    ActivityMobileNumber.showPermissionRationale(ActivityMobileNumber.this);
                }
            });
        }
    }

    /**
     * Nothing runs until AppConfig.ready is set. The text in searchBox2 must be longer than 6
     * characters and longer than the prefix with its space. The prefix is cut off by length and
     * one leading "0" is dropped. Example: "+44 07700900123" with prefix length 4 gives
     * "7700900123", and SearchTask gets "+447700900123".
     */
    public void searchNumber() {
        if (!AppConfig.getInstance().ready) {
            Toast.makeText(this, "Preparing. Please come back in couple seconds", Toast.LENGTH_SHORT).show();
            return;
        }

        String dialCode = dialCodeView.getText().toString().trim() + " ";
        int dialCodeLength = dialCode.length();

        final EditText edit =  findViewById(R.id.editSearchBox);
        String number = searchBox2.getText().toString().trim();

        // A box holding only the prefix, such as "+44 ", trims to "+44" of length 3. That is not
        // longer than 4, so the invalid-number toast shows.
        if (number.length() > 6 && number.length() > dialCodeLength) {

            number = number.substring(dialCodeLength);
            if (number.startsWith("0")) {
                number = number.substring(1);
            }

            // The cleaned number goes into searchBox, where the call-permission result reads it
            // later.
            edit.setText(number);

            String num = dialCodeView.getText().toString().trim() + number;

            SearchTask.SearchResultCallback callback = new SearchTask.SearchResultCallback() {
              
                @Override
                public void onResult(Contact contact) {
                    // A null contact changes nothing on screen.
                    if (contact != null) {
                      
                        LinearLayout.LayoutParams params_no_address = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,0.5f);

                        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                        ViewGroup.LayoutParams params = null;
                        // mapFragment.L is used only when it is non-null. Its height is then set
                        // to the value oo1.a returns for 400.0F.
                        if (mapFragment != null && mapFragment.L != null) {
                            params = mapFragment.L.getLayoutParams();
                        }
                        if (params != null) {
                            params.height = (int) oo1.a(ActivityMobileNumber.this, 400.0F);
                            mapFragment.L.setLayoutParams(params);
                        }

                        mnoLayout.setVisibility(View.VISIBLE);
                        mnoLayout.getLayoutParams().height = (int) oo1.a(ActivityMobileNumber.this, 250.0F);
                        // The small ad is shown only to non-premium users; the big ad is hidden
                        // for everyone once a result is shown.
                        if(!isPremium)
                        {
                            adBigLayout.setVisibility(View.GONE);
                            adLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            adBigLayout.setVisibility(View.GONE);
                            adLayout.setVisibility(View.GONE);
                        }
                        contactNameText.setText(contact.name);
                        carrierNameText.setText(contact.carrier);
                        countryText.setText(contact.getCountry());

                        // The map follows the contact's country when ContactDatabase knows its
                        // name, and the saved home country otherwise.
                        Country country = ContactDatabase.getInstance().getCountryByName(contact.getCountry());
                        if (country != null) {
                            showCountryOnMap(country.getCountryId());
                        } else {
                            Country homeCountry = preferenceStore.get("KEY_HOME_COUNTRY", Country.class);
                            showCountryOnMap(homeCountry.getCountryId());
                        }
                    }
                }

                @Override
                public void onNotFound() {
        
                    ArrayList<Contact> contacts = ContactDatabase.getInstance().getContacts();
                    String name = dialCodeView.getText().toString().trim() + " " + edit.getText().toString().trim();
                    if (contacts != null) {
                        String numberOnly = searchBox2.getText().toString().trim().replaceAll("\\s+","");
                        for (Contact contact : contacts) {
                            if (contact.getNormalizedNumber().trim().length() < 6)
                                continue;

                            if (contact.getNormalizedNumber().endsWith(numberOnly)) {
                                name = contact.name;
                                break;
                            }
                        }
                    }

                    final String callerName = name;

                    NumberLookupTask.LookupCallback callback = new NumberLookupTask.LookupCallback() {};

                    // The number is taken again from searchBox2, cut at the same prefix length and
                    // stripped of one leading "0". NumberLookupTask gets it with the trimmed dial
                    // code.
                    String num = searchBox2.getText().toString().trim();
                    num = num.substring(dialCodeLength);
                    if (num.startsWith("0")) {
                        num = num.substring(1);
                    }


                    NumberLookupTask search = new NumberLookupTask(num, dialCode.trim(), callback);
                    search.execute();
                }
            };

            SearchTask task = new SearchTask(ActivityMobileNumber.this, num, callback);
            task.execute();

            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = this.getCurrentFocus();
            // With nothing focused, a new View is used so getWindowToken has an object to call.
            if (view == null) {
                view = new View(getBaseContext());
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);


        } else {
            Toast.makeText(this, "Please enter valid phone number to search !", Toast.LENGTH_SHORT).show();
        }
    }


    public void sendSms(String number){
        String dc = this.dialCodeView.getText().toString().trim();
        // Uri.fromParts builds an "sms:" URI from the dial code and the number. ACTION_VIEW hands
        // it to a messaging app, so no SMS permission is needed.
        Uri uri = Uri.fromParts("sms", dc + number, null);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    private void getPermissions(){
        Log.d("------------------->", "getPermissions: getPermissions() Called");
        final String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION,
                                       Manifest.permission.ACCESS_COARSE_LOCATION,};

        // Fine location is checked first. If fine is granted but coarse is not, both are requested
        // under 1003, which onRequestPermissionsResult ignores. If fine is missing, both are
        // requested under PERMISSION_FOR_LOCATION, whose result shows the home country on the map.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                Log.d("------------------->", "getPermissions: permissions already granted");
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 1003);
            }
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, permissions, PERMISSION_FOR_LOCATION);
        }
        Log.d("------------------->", "getPermissions: permissions failed");
    }

    /**
     * Only R.id.toolbar_search is passed in this class, so myView and searchToolbar are the same
     * view here. The callback is handed to SearchRevealListener; when called, it opens or hides
     * the keyboard. Any exception in it is swallowed, and it returns true.
     */
    public void toggleSearchBar(int id, final boolean show){
        View myView = findViewById(id);

        SearchBarCallback callback = new SearchBarCallback() {
            @Override
            public boolean onAction(View view) {
                try {
                    if (show) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        searchBox2.requestFocus();
                    } else {
                        InputMethodManager imm = (InputMethodManager) searchBox2.getContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBox2.getWindowToken(), 0);
                    }
                }
                catch (Exception e) {}

                return true;
            }
        };

        if (show) {
            toolbar.setVisibility(View.GONE);
            myView.setVisibility(View.VISIBLE);

            myView.setVisibility(View.VISIBLE);

            View searchBar = searchToolbar;

            // The reveal starts 24dp in from the right edge at half the height and grows to the
            // larger side. Example: width 1080px at density 3 gives cx = 1080 − 72 = 1008, and a
            // height of 168 gives cy = 84 with radius 1080.
            int cx = searchBar.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, searchBar.getResources().getDisplayMetrics());
            int cy = searchBar.getHeight() / 2;

            float finalRadius = Math.max(searchBar.getWidth(), searchBar.getHeight());

            Animator anim = ViewAnimationUtils.createCircularReveal(searchBar, cx, cy, 0, finalRadius);

            searchBar.setVisibility(View.VISIBLE);

            anim.addListener(new SearchRevealListener(callback, searchBar));
            anim.start();

        } else {

            // Hiding uses no animation. The callback is not used on this path, so the keyboard is
            // hidden directly.
            myView.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) searchBox2.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchBox2.getWindowToken(), 0);

        }
    }

}
