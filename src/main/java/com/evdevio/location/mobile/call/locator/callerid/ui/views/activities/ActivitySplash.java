/*
 * Runs the launch screen: it writes default call-notification settings once, tints the progress
 * bar, starts the call notifier service and a StartupWorker thread, then branches on oo1.a. When
 * that is true, it sets up purchases, an interstitial unless the premium flag is stored, and a
 * Remote Config fetch. It then posts a timeout that calls openNextScreen if offline data was
 * already saved; otherwise it navigates at once. The timer and timeout fields are shared with
 * onBackPressed, so a back press cancels the pending navigation.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierServiceStarter;

import f.c.a.a.g.a.oo1;
import f.d.a.r;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ActivitySplash extends AppCompatActivity {
    public Handler h = new Handler();
    public FirebaseRemoteConfig remoteConfig;
    
    public Handler timer = new Handler();
    public Runnable timeout;
    public int timeoutMillis = 15000;
    public r adsManager;
    public boolean isAdsFree;
    public PreferenceStore prefs;
    /**
     * Left null when the user is ads-free or the oo1.a branch is skipped; the home-country path of
     * openNextScreen checks for this.
     */
    public AdLoader interstitialAd;
    public AdLoader.AdListener interstitialListener;
    public ProgressBar progressBar;
    public float p = 0;

    
    /**
     * On a successful fetch with a one-second minimum cache age, the values are activated and
     * interstitial_delay is copied to the KEY_INTERSTITIAL_DELAY preference; a failed fetch only
     * shows a toast.
     */
    public void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        Task<Void> fetchTask = remoteConfig.fetch(1);
        fetchTask.addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if(task.isSuccessful()){
                // Activate the fetched data
                remoteConfig.activate();
                // Read data from the local cache
                String interstitialDelay = remoteConfig.getString("interstitial_delay");

                // A blank value keeps the stored delay. A fetched "45" with 30 stored is written
                // as 45, and an equal value skips the write. A non-numeric value makes parseInt
                // throw NumberFormatException inside this listener.
                if(interstitialDelay.trim().length()>0){
                    int v = Integer.parseInt(interstitialDelay);
                    if(v != prefs.getInt("KEY_INTERSTITIAL_DELAY")){
                        prefs.put("KEY_INTERSTITIAL_DELAY",v);
                    }
                }
                }
                else{
                    Toast.makeText(ActivitySplash.this, "Not Activated", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The home-country flag is read with getBoolean, so a missing key counts as false and routes
     * to ActivityHomeCountry. Either path starts the next screen, may show the interstitial, and
     * finishes the splash so back does not return to it.
     */
    public void openNextScreen(){
        if(!prefs.preferences.getBoolean("KEY_IS_HOME_COUNTRY_SAVED",false)){
            startActivity(new Intent(ActivitySplash.this, ActivityHomeCountry.class));
            if(!isAdsFree){
                if(interstitialAd != null){
                    if(interstitialAd.showAd()){
                        AppConfig appConfig = AppConfig.getInstance();
                        appConfig.interstitialShown = true;
                    }
                }
            }
            finish();
            return;
        }


        // On this path the interstitial is also gated by oo1.a, and its showAd result is not
        // recorded in AppConfig.
        startActivity(new Intent(ActivitySplash.this, ActivityMain.class));

        if(oo1.a(ActivitySplash.this)){
            if(!isAdsFree){
                interstitialAd.showAd();
            }
        }
    finish();

    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Removing the posted timeout stops openNextScreen from firing after the user has backed
        // out.
        timer.removeCallbacks(timeout);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        prefs = new PreferenceStore(this);
        // The IS_CALL_NOTIFICATION_DATA_SAVED flag makes this a one-time write, so settings
        // changed later are not reset on each launch.
        if(!prefs.preferences.getBoolean("IS_CALL_NOTIFICATION_DATA_SAVED",false)){

            prefs.put("SETTINGS_INCOMING_CALL",false);
            prefs.put("SETTINGS_OUTGOING_CALL",false);
            prefs.put("SETTINGS_AFTER_CALL_DETAILS",true);
            prefs.put("IS_CALL_NOTIFICATION_DATA_SAVED",true);
            prefs.put("NOTIFICATION_POSITION_KEY",1201);
        }

        progressBar = findViewById(R.id.progressBar);
        // mutate gives this bar its own drawable state, so the white tint does not leak into other
        // users of the same resource.
        Drawable drawable = progressBar.getProgressDrawable().mutate();
        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        progressBar.setProgressDrawable(drawable);

        try {
            startService(new Intent(this, CallNotifierServiceStarter.class));
        } catch (Exception e) {
            Log.e("service_ctx","service context illegeal ",e);
        }

        new Thread(new StartupWorker(this)).start();

        if(oo1.a(this)){
            adsManager = new r(ActivitySplash.this, new ArrayList<String>(Collections.singletonList("remove_ads")));
            adsManager.a(new BillingListener(this));

            isAdsFree = PreferenceStore.getInstance(this).preferences.getBoolean("is_premium", false);
            if (!isAdsFree) {
                interstitialListener = new InterstitialAdListener(this);
                interstitialAd = new AdLoader(this, interstitialListener, AdType.MM_INTER_AM);
            }



            remoteConfig = FirebaseRemoteConfig.getInstance();
            Map<String, Object> defaults = new HashMap<>();
            defaults.put("data_version", 1);
            defaults.put("interstitial_delay", 30);
            // These defaults cover both keys until fetched values are activated; fetch(0) asks for
            // values with no cache age, and ConfigFetchListener handles the result.
            remoteConfig.setDefaultsAsync(defaults);
            Task<Void> fetchTask = remoteConfig.fetch(0);
            fetchTask.addOnCompleteListener(new ConfigFetchListener(this));



            // Only saved offline data arms the timeout: ads-free users wait 2 seconds with the bar
            // hidden, others 10 seconds. Without the key, no timer is posted here.
            if(prefs.contains("KEY_IS_OFFLINE_DATA_SAVED")){
                if (isAdsFree) {
                    timeoutMillis = 2000;
                    progressBar.setVisibility(View.GONE);
                } else {
                    timeoutMillis = 10000;
                }
                timeout = new Runnable() {
                    @Override
                    public void run() {
                        openNextScreen();
                    }
                };
                timer = new Handler();
                timer.postDelayed(timeout, timeoutMillis);
            }


        }
        else {
            // Here the presence of the key decides, so a stored false still calls openNextScreen,
            // which then sends the user to ActivityHomeCountry.
            if(prefs.contains("KEY_IS_HOME_COUNTRY_SAVED")){
                openNextScreen();
            }
            else{
                startActivity(new Intent(this, ActivityMain.class));
                finish();

                Toast.makeText(this, "Data not available.\nCheck yout internet connection.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
