/*
 * Lets the user pick a home country, shows its dial code and flag, and saves it in PreferenceStore
 * under KEY_HOME_COUNTRY, which the call and message screens read to prefix numbers. Tapping the
 * dropdown opens a CountryPickerDialog backed by HomeCountryViewModel. Its selection callback
 * updates the views and saves the choice straight away. The start button resolves the displayed
 * dial code through ContactDatabase, saves the country again, and moves on to ActivityMain.
 * Non-premium users also see a native ad.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import com.adlib.android.common.internal.util.DensityUtils;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.app.ui.viewmodel.HomeCountryViewModel;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.HomeCountryAdListener;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs.CountryPickerDialog;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;

import java.util.ArrayList;

public class ActivityHomeCountry extends AppCompatActivity {
    public TextView tvListCountryDialCodes;
    public ImageView imgFlag;
    public CountryPickerDialog countryPickerDialog;
    /**
     * Set only by the picker callback; when null, the start button falls back to the first
     * database match for the displayed code.
     */
    public Country pickedCountry;
    public HomeCountryViewModel viewModel;
    public PreferenceStore preferences;
    public RelativeLayout layoutDropdown;
    public TextView tvStart;
    public boolean isPremium;
    public AdLoader adLoader;
    public RelativeLayout layoutAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_country);

        isPremium = PreferenceStore.getInstance(this).sharedPreferences.getBoolean("is_premium", false);

        AppConfig.getInstance();

        viewModel = new ViewModelProvider(this)
                .get(HomeCountryViewModel.class);
        imgFlag = findViewById(R.id.imgFlag);
        tvListCountryDialCodes = findViewById(R.id.tvListCountryDialCodes);

        layoutAd = findViewById(R.id.layoutAd);
        layoutDropdown = findViewById(R.id.layoutDropdown);
        tvStart = findViewById(R.id.tvStart);

        preferences = new PreferenceStore(this);

        // Before any selection, the flag view shows an image from a fixed URL built from a
        // hard-coded country code, loaded by Glide as a Drawable.
        String flagURL = "https://www.countryflags.io/" + "pk" + "/flat/64.png";

        Uri uri = Uri.parse(flagURL);


        RequestBuilder<Drawable> builder = Glide.with(this).load(uri);
        builder.into(imgFlag);


        // Runs when the dialog reports a choice. It updates the code text and flag, and persists
        // both preference keys before the user presses start.
        CountryPickerDialog.CountrySelectListener listener = new CountryPickerDialog.CountrySelectListener() {
            @Override
            public void onCountrySelected(Country country) {
                tvListCountryDialCodes.setText(country.getDialCode());
                pickedCountry = country;
                String flagUrl = country.getFlagURL();
                // The flag URL is trimmed and lower-cased before parsing, and setImage then loads
                // it as a bitmap.
                Uri uri = Uri.parse(flagUrl.trim().toLowerCase());
                setImage(uri);

                preferences.put("KEY_HOME_COUNTRY", country);
                preferences.put("KEY_IS_HOME_COUNTRY_SAVED", true);

                // Guards the dismiss in case the callback runs when no dialog has been assigned
                // yet.
                if(countryPickerDialog == null)
                    return;

                if(countryPickerDialog.isShowing())
                    countryPickerDialog.dismiss();
            }
        };


        // A new dialog is created on each tap and replaces the field, so the callback dismisses
        // the most recent one.
        layoutDropdown.setOnClickListener(v -> {
            countryPickerDialog = new CountryPickerDialog(ActivityHomeCountry.this, listener, viewModel);
            countryPickerDialog.show();

            // The window is sized after show(); if getWindow returns null, the dialog keeps its
            // default size.
            Window window = countryPickerDialog.getWindow();
            if (window != null) {
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                int width = size.x;

                // The transparent window background lets the dialog layout's own shape show, while
                // dimAmount 0.7 darkens the activity behind it.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wlp = window.getAttributes();

                wlp.dimAmount = 0.7f;
                int offsetX = (int) DensityUtils.dpToPx(ActivityHomeCountry.this, 70.0F);
                // On a 1080-px-wide screen where 70 dp is 210 px, the dialog is 870 px wide.
                wlp.width = width - offsetX;
                window.setAttributes(wlp);
            }
        });

        tvStart.setOnClickListener(v -> {
            // The displayed dial code is resolved back to countries. Several countries can share
            // one code, so the country that was picked is saved, not the first match.
            ArrayList<Country> list = ContactDatabase.getInstance().getCountriesByDialCode(tvListCountryDialCodes.getText().toString().trim());
            // An empty match list means the country data is not available, so the screen closes
            // without saving and without opening the main screen.
            if (list.size() > 0) {
                preferences.put("KEY_HOME_COUNTRY", pickedCountry != null ? pickedCountry : list.get(0));
                preferences.put("KEY_IS_HOME_COUNTRY_SAVED", true);
            } else {
                Toast.makeText(this, "Country list not available to choose \nHome Country from. Exiting", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // ActivityMain is opened only after KEY_HOME_COUNTRY is saved, and this screen
            // finishes so back does not return to it.
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        });

        // For non-premium users the ad loader fills the placeholder, and HomeCountryAdListener
        // receives the shimmer and placeholder to update them.
        if(!isPremium){
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
            shimmerLayout.c();

            FrameLayout adPH = findViewById(R.id.fl_adplaceholder);

            adLoader = new AdLoader(this);
            adLoader.load(adPH, R.layout.ad_unified_new, AdNetwork.ADJUST_NATIVE_AM);
            adLoader.adListener = new HomeCountryAdListener(this, shimmerLayout, adPH);

        }else{
            layoutAd.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the flag as a Bitmap into a CustomTarget and sets it on imgFlag when ready. Clearing
     * does nothing, so the last flag stays visible.
     */
    private void setImage(Uri uri) {
        RequestManager imgLoader = Glide.with(ActivityHomeCountry.this);
        RequestBuilder<Bitmap> builder = imgLoader.asBitmap();
        builder.load(uri);
        builder.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                imgFlag.setImageBitmap(bitmap);
            }
        });
    }
}
