/*
 * Shows one of two lookup screens, chosen by the int extra view_to_load: 109 for STD codes within
 * the home country, and 110 for ISD codes per country. Each branch hides the other layout, wires
 * its search field to its own set of listener classes, and observes LiveData from
 * AreaCodeViewModel so the listeners and observers can drive the views through this activity's
 * public fields. Non-premium users get a native ad in the placeholder for the active view, and an
 * interstitial loader is prepared. The ad loader is destroyed on both back paths. Every start also
 * increments the shared launch counter in AppConfig.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.app.ui.viewmodel.AreaCodeViewModel;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.AreaCodeAdListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.InterstitialAdListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdCodesObserver;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdFocusChangeListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdItemClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdKeyListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.IsdSearchClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdCodesObserver;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdCountryClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdFocusChangeListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdItemClickListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdKeyListener;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.StdSearchClickListener;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs.CountryPickerDialog;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;

public class ActivityDisplayAreaCode extends AppCompatActivity {

    public AreaCodeViewModel viewModel;
    public ImageView imgBack;
    public TextView tvTitleBar;

    public CountryPickerDialog countryPickerDialog;
    public TextView tvSearchNowISD, tvSearchNowSTD;
    public AutoCompleteTextView countryInput, cityInput;
    public ScrollView scrollView;

    public TextView tvCountryNameForSTDSelection;
    public RelativeLayout layoutSTD, layoutISD, layoutCityInfo, layoutCountryInfo, layoutCountryNames;

    public boolean isPremium;
    public RelativeLayout layoutAd, layoutAd2;
    /**
     * Holds 109 or 110 after onCreate; any other value leaves both layouts as the XML defines them
     * and wires no input.
     */
    public int viewToLoad = -1;

    /**
     * First the native ad loader, then replaced at the end of onCreate; it stays null for premium
     * users.
     */
    public AdLoader adLoader;
    public AdLoader.AdListener interstitialListener;
    public FrameLayout adPlaceholder;
    public boolean adShown;

    /**
     * Stops any running notifier services, then releases the ad loader before the normal back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        boolean a = PhoneNumberLocatorApplication.isServiceRunning(ActivityDisplayAreaCode.this, AfterCallNotifierService.class);
        boolean b = PhoneNumberLocatorApplication.isServiceRunning(ActivityDisplayAreaCode.this, CallNotifierService.class);

        if (a)
            stopService(new Intent(this, AfterCallNotifierService.class));
        if (b)
            stopService(new Intent(this, CallNotifierService.class));

        // The premium guard is required because adLoader is never created for premium users, and
        // destroy would otherwise be called on null.
        if(!isPremium){
            adLoader.destroy();
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_area_code);

        isPremium = PreferenceStore.getInstance(this).sharedPreferences.getBoolean("is_premium", false);

        setSupportActionBar(findViewById(R.id.toolbar));

        // The counter lives on the AppConfig singleton, so it grows by one each time this screen
        // is created, including after a configuration change.
        int launchCount = AppConfig.getInstance().launchCount;
        AppConfig.getInstance().launchCount = launchCount + 1;

        AppConfig appConfig = AppConfig.getInstance();
        long currentTime = SystemClock.elapsedRealtime();
        // ViewModelProvider keeps the same AreaCodeViewModel across recreation, which is what lets
        // the ISD branch reuse areaCodeList.
        viewModel = new ViewModelProvider(this).get(AreaCodeViewModel.class);
        scrollView = findViewById(R.id.scrollView);
        layoutAd = findViewById(R.id.layoutAd);
        layoutAd2 = findViewById(R.id.layoutAd2);
        layoutSTD = findViewById(R.id.layoutSTD);
        layoutISD = findViewById(R.id.layoutISD);
        layoutCityInfo = findViewById(R.id.layoutCityInfo);
        layoutCountryInfo = findViewById(R.id.layoutCountryInfo);
        layoutCountryNames = findViewById(R.id.layoutCountryNames);
        tvTitleBar = findViewById(R.id.tvTitleBar);
        tvCountryNameForSTDSelection = findViewById(R.id.tvCountryNameForSTDSelection);
        imgBack = findViewById(R.id.imgBack);

        // The toolbar back icon does the same ad cleanup as onBackPressed but does not stop the
        // notifier services.
        imgBack.setOnClickListener(
                v -> {
                    if(!isPremium){
                        adLoader.destroy();
                    }
                    finish();
                }
        );

        Bundle bundle = getIntent().getExtras();
        // The cast unboxes the extra, so the launching intent must put an Integer under
        // view_to_load; a missing bundle or a different type fails here.
        viewToLoad = (int) bundle.get("view_to_load");
        switch (viewToLoad) {
            // 109 selects the STD screen, which searches city codes within the saved home country.
            case 109: {
                layoutISD.setVisibility(View.GONE);
                layoutSTD.setVisibility(View.VISIBLE);
                tvTitleBar.setText("STD Codes");

                layoutCountryNames.setOnClickListener(new StdCountryClickListener(this));

                cityInput = findViewById(R.id.editSearchByCity);
                cityInput.clearFocus();
                cityInput.setOnFocusChangeListener(new StdFocusChangeListener(this));
                cityInput.setOnClickListener(new StdClickListener(this));
                cityInput.setOnItemClickListener(new StdItemClickListener(this));
                cityInput.setOnKeyListener(new StdKeyListener(this));
                tvSearchNowSTD = findViewById(R.id.tvSearchNowSTD);
                tvSearchNowSTD.setOnClickListener(new StdSearchClickListener(this));

                // Without a home country the STD view is still wired but nothing is loaded, so the
                // observer is never attached.
                Country homeCountry = new PreferenceStore(this).get("KEY_HOME_COUNTRY", Country.class);
                if (homeCountry == null) {
                    Toast.makeText(this, "Data not available.\nCheck yout internet connection.", Toast.LENGTH_LONG).show();
                } else {
                    tvCountryNameForSTDSelection.setText(homeCountry.getName());

                    // Codes are requested by the home country's id, and StdCodesObserver then
                    // receives the results through countryCodes.
                    viewModel.loadAreaCodes(homeCountry.getCountryId());
                    viewModel.countryCodes.observe(ActivityDisplayAreaCode.this, new StdCodesObserver(ActivityDisplayAreaCode.this));
                }

                // The keyboard is hidden and the field made non-focusable, so opening the screen
                // does not pop up the soft keyboard. Input then comes through the click and key
                // listeners set above.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(cityInput.getWindowToken(), 0);
                cityInput.setFocusableInTouchMode(false);
                cityInput.setFocusable(false);
                cityInput.clearFocus();
                break;
            }
            // 110 selects the ISD screen, which searches dial codes by country name.
            case 110: {
                PreferenceStore pStore = new PreferenceStore(this);
                // A missing offline-data flag only shows a warning; the screen is still built and
                // may show an empty list.
                if (!pStore.contains("KEY_IS_OFFLINE_DATA_SAVED")) {
                    Toast.makeText(this, "Data not available.\nCheck your internet connection", Toast.LENGTH_SHORT).show();
                }

                layoutSTD.setVisibility(View.GONE);
                layoutISD.setVisibility(View.VISIBLE);
                tvTitleBar.setText("ISD Codes");
                countryInput = findViewById(R.id.editSearchByCountry);
                countryInput.setOnFocusChangeListener(new IsdFocusChangeListener(this));
                countryInput.setOnClickListener(new IsdClickListener(this));
                countryInput.setOnItemClickListener(new IsdItemClickListener(this));
                countryInput.setOnKeyListener(new IsdKeyListener(this));
                tvSearchNowISD = findViewById(R.id.tvSearchNowISD);
                tvSearchNowISD.setOnClickListener(new IsdSearchClickListener(this));

                // the country list is fetched only once per view model
                if (viewModel.areaCodeList == null) {
                    // The database instance is also kept in the view model as a side effect of the
                    // assignment.
                    viewModel.areaCodeList = (viewModel.database = ContactDatabase.getInstance()).getCountries();
                }
                // The observer is attached on every creation, even when the list is reused from a
                // previous one.
                viewModel.areaCodeList.observe(this, new IsdCodesObserver(this));

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(countryInput.getWindowToken(), 0);
                countryInput.setFocusableInTouchMode(false);
                countryInput.setFocusable(false);
                countryInput.clearFocus();

                break;
            }
        }
        if(!isPremium){
            // The native ad goes into the placeholder inside the visible layout: the first for
            // STD, the second for ISD.
            if(viewToLoad == 109)
                adPlaceholder = findViewById(R.id.fl_adplaceholder);
            else adPlaceholder = findViewById(R.id.fl_adplaceholder2);
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
            shimmerLayout.c();

            // Both shimmer layouts are passed to the listener, even though only one placeholder is
            // loaded.
            ShimmerLayout shimmerLayout2 = findViewById(R.id.shimmer_layout2);
            shimmerLayout2.c();
            adLoader = new AdLoader(this);
            adLoader.load(adPlaceholder, R.layout.ad_unified_new, AdNetwork.ADJUST_NATIVE_AM);
            adLoader.adListener = new AreaCodeAdListener(this, shimmerLayout, shimmerLayout2);

            // from here on adLoader refers to the interstitial loader
            interstitialListener = new InterstitialAdListener(this);
            // The interstitial loader gets InterstitialAdListener and the AM interstitial type,
            // and is kept in interstitialListener so other classes can reach it.
            adLoader = new AdLoader(this, interstitialListener, AdType.MM_INTER_AM);
        }else{
            // Premium users get both ad containers hidden, and no loader is created.
            layoutAd.setVisibility(View.GONE);
            layoutAd2.setVisibility(View.GONE);
        }
    }

}
