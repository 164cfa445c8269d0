/*
 * Runs a compass screen that switches among several dial styles, optionally over a camera preview
 * or a map, and shows the device's coordinates, altitude and locality. onCreate wires up the views
 * and three dialogs, starts the permission flow and attaches a CompassHelper. The helper's sensor
 * registration follows onStart/onStop and onResume/onPause. Once location access is granted, a
 * LocationHelper reports fixes to onLocationFound, which fills the text fields, moves the map if
 * it exists and looks up the locality on a worker thread. The map arrives through a, which stores
 * it in googleMap and styles it by compassMode; because both paths share googleMap, lastLocation
 * and compassMode, either the fix or the map may come first.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;
import com.evdevio.location.mobile.call.locator.callerid.helpers.CompassHelper;
import com.evdevio.location.mobile.call.locator.callerid.helpers.LocationHelper;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.screens.compass.callbacks.CompassAdListener;
import com.evdevio.location.mobile.call.locator.callerid.screens.compass.callbacks.CompassUpdateListener;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.utils.CapturePreview;
import com.evdevio.location.mobile.call.locator.callerid.utils.CircleOverlayView;

import androidx.appcompat.app.AppCompatActivity;

import f.c.a.a.g.a.oo1;
import f.c.a.a.i.d_2;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the location listener (onLocationFound), the d_2 callback (its method a, which receives
 * googleMap) and the accelerometer's SensorEventListener.
 */
public class ActivityCompassNaviator extends AppCompatActivity implements LocationHelper.OnLocationListener, d_2, SensorEventListener {

    /**
     * Null until a delivers it, so onLocationFound checks it before moving the camera.
     */
    public f.c.a.a.i.b googleMap;
    public RelativeLayout mapLayout, selectLayout, typesButtonLayout, topBgLayout, mainCompassLayout, magneticLayout, compassLayout, statusLayout;
    public CapturePreview cameraPreview;
    public CircleOverlayView telescopeView;
    /**
     * Window brightness captured in onCreate before any mode changes it; the non-night mode
     * handlers pass it back through setScreenBrightness.
     */
    public float originalBrightness;
    public Dialog menuDialog, calibrateDialog, calibrationButtonDialog;
    public ImageView tutorialButton, camDimView, backButton, dialImage;
    public LocationHelper locationHelper;
    public View mapView;
    public TextView latitudeText, longitudeText, altitudeText, locationValueText, magneticFieldText, compassAngleText, angleText;
    /**
     * Latest non-null fix, kept so that a map arriving after the fix can still be centred on it.
     */
    public Location lastLocation;
    /**
     * calibratePrefs is this activity's private preference file holding "isCalibrate";
     * compassPrefs is read for "permission_granted" and "kiblat_derajat".
     */
    public SharedPreferences calibratePrefs, compassPrefs;
    /**
     * Set by the menu handlers to 1 (standard), 3 (night), 4 (digital), 5 (map) or 6 (satellite),
     * and 0 until one is picked; a reads it to choose the map style.
     */
    public int compassMode;
    /**
     * Read once in onCreate: the calibration dialog opens only when this is true and "isCalibrate"
     * has not been stored.
     */
    public boolean calibrationPending = false;
    public AdLoader.AdListener adListener;
    public AdLoader interstitialAdLoader;
    /**
     * Read once in onCreate. interstitialAdLoader is created only when this is false, and every
     * showAd call is guarded by the same flag, so premium users never reach the loader.
     */
    public boolean isPremium;

    /**
     * Takes brightness on a 0–255 scale and divides it into the window's 0–1 fraction, so night
     * mode's 30 becomes about 0.118. A negative input stays negative, which the window reads as no
     * override.
     */
    public void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = brightness / 255;
        getWindow().setAttributes(lp);
    }

    /**
     * Passes the camera and fine-location permissions, a rationale message and a config whose g
     * and f strings are set, to f.e.a.a.b.a together with a callback.
     */
    public void requestLocationPermission() {
        String[] params = {android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION};
        f.e.a.a.b.a config = new f.e.a.a.b.a();
        config.g = "Warning!";
        config.f = "Info";
        f.e.a.a.b.a(this, params, "Permissions required to view camera and use google map.", config, new f.e.a.a.a() {
            // Checks each permission separately, so camera and location are set up independently.
            // A granted camera only reveals the preview. A granted fine location creates a
            // LocationHelper, starts a request, stores the fragment's L in mapView and hands this
            // activity to mapFragment.a.
            @Override
            public void a() {
                    // A result of 0 equals PackageManager.PERMISSION_GRANTED.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this, Manifest.permission.CAMERA)
                            == 0) {
                        cameraPreview.setVisibility(View.VISIBLE);
                    }
                    if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                        // Each run replaces locationHelper with a new instance.
                        locationHelper = new LocationHelper(ActivityCompassNaviator.this);
                        locationHelper.requestLocation(ActivityCompassNaviator.this);
                        SupportMapFragment mapFragment = (SupportMapFragment) ActivityCompassNaviator.this.getSupportFragmentManager().findFragmentById(R.id.map);
                        // findFragmentById returns null if R.id.map is absent; then nothing is
                        // handed to the fragment, and googleMap and mapView stay unset.
                        if (mapFragment != null) {
                            mapView = mapFragment.L;
                            mapFragment.a((d_2) ActivityCompassNaviator.this);
                        }
                    }
            }

            @Override
            public void a(Context context, ArrayList<String> arrayList) {
                super.a(context, arrayList);
            }
        });
    }

    /**
     * Stops AfterCallNotifierService and CallNotifierService, shows the interstitial to
     * non-premium users, then passes the press to the dispatcher, which runs any registered
     * callbacks or falls back to the default back handling.
     */
    @Override
    public void onBackPressed() {
        boolean isAfterSearchServiceRunning =
                PhoneNumberLocatorApplication.isServiceRunning(this, AfterCallNotifierService.class);

        boolean isdwUrlDetectorServiceRunning =
                PhoneNumberLocatorApplication.isServiceRunning(this, CallNotifierService.class);
        // stopService is sent only for services that isServiceRunning reported as running.
        if (isAfterSearchServiceRunning) {
            stopService(new Intent(this, AfterCallNotifierService.class));
        }
        if (isdwUrlDetectorServiceRunning) {
            stopService(new Intent(this, CallNotifierService.class));
        }
        if (!isPremium) {
            interstitialAdLoader.showAd();
        }

        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Order matters: brightness is captured before any mode can change it, each dialog gets its
     * window feature and content before its views are looked up, and compassHelper is created
     * last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_naviator);


        isPremium = PreferenceStore.getInstance(this).preferences.getBoolean("is_premium", false);
        AppConfig appConfig = AppConfig.getInstance();
        // Counts every creation of this activity on the AppConfig singleton, including recreation
        // after a configuration change.
        appConfig.screenOpenCount++;
        SystemClock.elapsedRealtime();

        // Premium users get no listener or loader, so interstitialAdLoader stays null for them.
        if (!isPremium) {
            CompassAdListener compassAdListener = new CompassAdListener(this);
            this.adListener = compassAdListener;
            this.interstitialAdLoader = new AdLoader(this, compassAdListener, AdType.MM_INTER_AM);
        }

        // If getSystemService returns null, sensor stays null. The accelerometer chosen here is
        // what onSensorChanged receives.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        calibratePrefs = getPreferences(Context.MODE_PRIVATE);
        topBgLayout = (RelativeLayout) findViewById(R.id.top_bg_layout);

        backButton = (ImageView) findViewById(R.id.imgBack);
        // Unlike onBackPressed, this button shows the ad and calls finish() directly, so the
        // notifier services are left running.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPremium) {
                    interstitialAdLoader.showAd();
                }
                finish();
            }
        });
        altitudeText = (TextView) findViewById(R.id.tv_altitude);
        magneticLayout = (RelativeLayout) findViewById(R.id.rl_magnetic_val);
        tutorialButton = (ImageView) findViewById(R.id.iv_show_tutorial);
        compassLayout = (RelativeLayout) findViewById(R.id.rl_compas);
        longitudeText = (TextView) findViewById(R.id.tv_longitude);
        latitudeText = (TextView) findViewById(R.id.tv_latitude);
        statusLayout = (RelativeLayout) findViewById(R.id.status_layout);
        selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        camDimView = (ImageView) findViewById(R.id.iv_compas_cam_dim);
        cameraPreview = (CapturePreview) findViewById(R.id.cameraPreview);
        telescopeView = (CircleOverlayView) findViewById(R.id.telescope_view);
        // Makes sure the overlay's onDraw is called even if its class turned drawing off.
        telescopeView.setWillNotDraw(false);
        mapLayout = (RelativeLayout) findViewById(R.id.rl_map_fragment);
        magneticFieldText = (TextView) findViewById(R.id.tv_magnetic_field);
        compassAngleText = (TextView) findViewById(R.id.tv_compass_angle);
        mainCompassLayout = (RelativeLayout) findViewById(R.id.rl_main_compass);
        angleText = (TextView) findViewById(R.id.tv_angle);
        locationValueText = (TextView) findViewById(R.id.tv_location_value);
        compassPrefs = getSharedPreferences("", MODE_PRIVATE);
        typesButtonLayout = (RelativeLayout) findViewById(R.id.rl_types_btn);

        originalBrightness = getWindow().getAttributes().screenBrightness;

        // Runs before dialImage and compassHelper are assigned; its callback touches only
        // cameraPreview, locationHelper and the map fragment, which already exist.
        requestLocationPermission();

        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        calibrateDialog = new Dialog(this, R.style.CustomDialog);

        menuDialog = new Dialog(ActivityCompassNaviator.this, R.style.CustomDialog);

        calibrationButtonDialog = new Dialog(this, R.style.CustomDialog);

        // requestWindowFeature has to come before setContentView on each dialog, or the framework
        // throws.
        calibrateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calibrationButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        calibrateDialog.setCancelable(true);
        calibrationButtonDialog.setCancelable(true);
        menuDialog.setCancelable(true);

        calibrateDialog.setContentView(R.layout.calibrate_layout);
        menuDialog.setContentView(R.layout.compas_popup_menu_dialog);
        calibrationButtonDialog.setContentView(R.layout.calibration_button_layout);

        TextView standardModeText;
        TextView telescopeText;
        TextView digitalText;
        TextView googleMapsText;
        TextView satelliteText;
        TextView closeCalibrationText;
        TextView nightModeText;
        TextView youtubeText;

        standardModeText = (TextView) menuDialog.findViewById(R.id.tv_standard_mode);
        telescopeText = (TextView) menuDialog.findViewById(R.id.tv_telescope);
        nightModeText = (TextView) menuDialog.findViewById(R.id.tv_night_mode);

        digitalText = (TextView) menuDialog.findViewById(R.id.tv_digital);
        googleMapsText = (TextView) menuDialog.findViewById(R.id.tv_google_maps);
        satelliteText = (TextView) menuDialog.findViewById(R.id.tv_google_maps_satelite);


        // Opens the mode menu whose entries are wired below.
        typesButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDialog != null) {
                    menuDialog.show();
                }
            }
        });
        // Standard mode (1): restores brightness, hides the magnetic panel, the telescope overlay
        // and the top background, and puts the compass layout on the screen background. Its
        // padding comes from oo1.a with 35.0F.
        standardModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this, Manifest.permission.CAMERA)
                        == 0) {
                    cameraPreview.setVisibility(View.VISIBLE);
                }
                setScreenBrightness(originalBrightness);
                // dialImage is assigned later in onCreate; the listener reads it only at click
                // time, by which point it is set.
                dialImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_compass_standard_mode));
                angleText.setTextColor(getResources().getColor(R.color.White));
                menuDialog.dismiss();
                magneticLayout.setVisibility(View.GONE);
                compassMode = 1;
                compassLayout.setVisibility(View.VISIBLE);
                compassLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                statusLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                telescopeView.setVisibility(View.GONE);
                topBgLayout.setVisibility(View.GONE);
                int newPadding = (int) oo1.a(ActivityCompassNaviator.this, 35.0F);
                dialImage.setPadding(newPadding, newPadding, newPadding, newPadding);
            }
        });

        telescopeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Night mode (3): same shape as standard mode, but it hides the map and drops brightness
        // to 30 on the 0–255 scale.
        nightModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this, Manifest.permission.CAMERA)
                        == 0) {
                    cameraPreview.setVisibility(View.VISIBLE);
                }
                menuDialog.dismiss();
                compassMode = 3;
                angleText.setTextColor(getResources().getColor(R.color.White));
                magneticLayout.setVisibility(View.GONE);
                dialImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_compass_night_mode));
                mapLayout.setVisibility(View.GONE);
                compassLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                compassLayout.setVisibility(View.VISIBLE);
                telescopeView.setVisibility(View.GONE);
                topBgLayout.setVisibility(View.GONE);
                setScreenBrightness(30);
                int newPadding = (int) oo1.a(ActivityCompassNaviator.this, 35.0F);
                dialImage.setPadding(newPadding, newPadding, newPadding, newPadding);
            }
        });

        // Digital mode (4): uses 120.0F instead of 35.0F for the padding, so the dial drawable has
        // less room inside the same view. It leaves the visibility of compassLayout unchanged.
        digitalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this, Manifest.permission.CAMERA)
                        == 0) {
                    cameraPreview.setVisibility(View.VISIBLE);
                }
                setScreenBrightness(originalBrightness);
                menuDialog.dismiss();
                compassMode = 4;
                dialImage.setImageDrawable(getResources().getDrawable(R.drawable.newcompaspin));
                mapLayout.setVisibility(View.GONE);
                compassLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                int newPadding = (int) oo1.a(ActivityCompassNaviator.this, 120.0F);
                dialImage.setPadding(newPadding, newPadding, newPadding, newPadding);
                angleText.setTextColor(getResources().getColor(R.color.White));
                magneticLayout.setVisibility(View.GONE);
                telescopeView.setVisibility(View.GONE);
                topBgLayout.setVisibility(View.GONE);
            }
        });

        // Map mode (5) runs entirely inside a fine-location callback passed to f.e.a.a.b.a. It
        // hides the camera, restarts location updates, makes the compass background transparent so
        // the map shows through, and hands this activity to the fragment again so that a restyles
        // the map.
        googleMapsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                f.e.a.a.a permissionCallback =
                        new f.e.a.a.a() {
                            @Override
                            public void a() {
                                cameraPreview.setVisibility(View.GONE);
                                locationHelper = new LocationHelper(ActivityCompassNaviator.this);
                                locationHelper.requestLocation(ActivityCompassNaviator.this);
                                setScreenBrightness(originalBrightness);
                                menuDialog.dismiss();
                                dialImage.setImageResource(R.drawable.ic_main_compass_google_maps);
                                compassLayout.setVisibility(View.VISIBLE);
                                compassLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                                statusLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                                // compassMode is set before mapFragment.a is called, so a sees 5
                                // here and 6 in the satellite handler when it picks the map style.
                                compassMode = 5;
                                int newPadding = (int) oo1.a(ActivityCompassNaviator.this, 35.0F);
                                dialImage.setPadding(newPadding, newPadding, newPadding, newPadding);
                                telescopeView.setVisibility(View.GONE);
                                topBgLayout.setVisibility(View.GONE);
                                mapLayout.setVisibility(View.VISIBLE);
                                magneticLayout.setVisibility(View.GONE);
                                SupportMapFragment mapFragment = (SupportMapFragment) ActivityCompassNaviator.this.getSupportFragmentManager().findFragmentById(R.id.map);
                                if (mapFragment != null) {
                                    mapView = mapFragment.L;
                                    mapFragment.a((d_2) ActivityCompassNaviator.this);
                                }
                            }
                        };
                f.e.a.a.b.a(ActivityCompassNaviator.this,
                        Manifest.permission.ACCESS_FINE_LOCATION, null, permissionCallback);

            }
        });

        // Satellite mode (6) mirrors map mode. The only differences are the dial drawable and that
        // a picks the branch for mode 6.
        satelliteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                f.e.a.a.a permissionCallback =
                        new f.e.a.a.a() {
                            @Override
                            public void a() {
                                cameraPreview.setVisibility(View.GONE);
                                locationHelper = new LocationHelper(ActivityCompassNaviator.this);
                                locationHelper.requestLocation(ActivityCompassNaviator.this);
                                setScreenBrightness(originalBrightness);
                                compassMode = 6;
                                menuDialog.dismiss();
                                compassLayout.setVisibility(View.VISIBLE);
                                compassLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                                dialImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_main_compass_google_maps_satellites));
                                telescopeView.setVisibility(View.GONE);
                                topBgLayout.setVisibility(View.GONE);
                                int newPadding = (int) oo1.a(ActivityCompassNaviator.this, 35.0F);
                                dialImage.setPadding(newPadding, newPadding, newPadding, newPadding);
                                mapLayout.setVisibility(View.VISIBLE);
                                magneticLayout.setVisibility(View.GONE);
                                statusLayout.setBackgroundColor(getResources().getColor(R.color.screen_background));
                                SupportMapFragment mapFragment = (SupportMapFragment) ActivityCompassNaviator.this.getSupportFragmentManager().findFragmentById(R.id.map);
                                if (mapFragment != null) {
                                    mapView = mapFragment.L;
                                    mapFragment.a((d_2) ActivityCompassNaviator.this);
                                }
                            }
                        };
                f.e.a.a.b.a(ActivityCompassNaviator.this,
                        Manifest.permission.ACCESS_FINE_LOCATION, null, permissionCallback);

            }
        });

        // The tutorial button opens the calibration help dialog, whose two buttons only dismiss
        // it.
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (calibrationButtonDialog != null) {
                    calibrationButtonDialog.show();
                }
            }
        });

        TextView dontShowAgainText = (TextView) calibrateDialog.findViewById(R.id.dont_show_again);

        TextView closeText = (TextView) calibrateDialog.findViewById(R.id.close_txt);

        youtubeText = (TextView) calibrationButtonDialog.findViewById(R.id.youtube);

        closeCalibrationText = (TextView) calibrationButtonDialog.findViewById(R.id.close_txt);

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calibrateDialog.dismiss();
            }
        });

        // Stores "isCalibrate" with apply(), which writes in the background, so the check below
        // skips the calibration dialog on later creations.
        dontShowAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = calibratePrefs.edit();
                editor.putBoolean("isCalibrate", true);
                editor.apply();
                calibrateDialog.dismiss();
            }
        });

        closeCalibrationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calibrationButtonDialog.dismiss();
            }
        });

        youtubeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calibrationButtonDialog.dismiss();
            }
        });
        // The calibration dialog opens only when both conditions hold. A stored "isCalibrate" of
        // true suppresses it even if calibrationPending is set.
        if (calibrationPending) {
            if (!calibratePrefs.getBoolean("isCalibrate", false)) {
                calibrateDialog.show();
            }
        }
        // Looked up only after the mode listeners that use it are registered; they read it at
        // click time.
        dialImage = (ImageView) findViewById(R.id.main_image_dial);
        // If "permission_granted" is stored as true, reads "kiblat_derajat" (default 0) and
        // formats values above 0.0001, so 12.34 becomes "12.3" and the default 0 is skipped.
        // Otherwise, on API 23 and above, asks for fine and coarse location with request code 1.
        if (Boolean.valueOf(compassPrefs.getBoolean("permission_granted", false))) {
            double kiblatAngle = Float.valueOf(compassPrefs.getFloat("kiblat_derajat", (float) 0)).floatValue();
            String angleString;
            if (kiblatAngle > 0.0001) {
                angleString = new DecimalFormat("0.0").format(kiblatAngle);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            String[] requestPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            androidx.core.app.ActivityCompat.requestPermissions(this, requestPermissions, 1);
        }
        // Created at the end of onCreate, before onStart runs, so onStart's null check passes and
        // the helper's sensors are registered on the first start.
        compassHelper = new CompassHelper(this);
        CompassUpdateListener compassListener = new CompassUpdateListener(this);
        compassHelper.listener = compassListener;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.compas_toolbar_menu, menu);
        return true;
    }

    /**
     * Pairs with onResume, so neither the accelerometer listener nor the helper gets updates while
     * the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(ActivityCompassNaviator.this);
        CompassHelper compassHelper = this.compassHelper;
        if (compassHelper != null) {
            compassHelper.sensorManager.unregisterListener(compassHelper);
        }
    }

    /**
     * Acts only on request code 1000 with a non-empty result array. The loop stops at the first
     * result other than 0, so {0, -1} leaves allGranted false at index 1. After that it starts a
     * new LocationHelper and runs requestLocationPermission again, whose callback re-checks each
     * permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000 && grantResults.length > 0) {
            boolean allGranted = true;
            int index = 0;
            while (true) {
                if (index >= grantResults.length) {
                    break;
                } else if (grantResults[index] != 0) {
                    allGranted = false;
                    break;
                } else {
                    index++;
                }
            }
            this.locationHelper = new LocationHelper(this);
            this.locationHelper.requestLocation(this);
            requestLocationPermission();
        }
    }

    /**
     * The accelerometer uses SENSOR_DELAY_NORMAL, while the helper's gravity and magnetic sensors
     * use the faster SENSOR_DELAY_GAME. onStart registers the helper with the same listener and
     * sensors.
     */
    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(ActivityCompassNaviator.this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        CompassHelper compassHelper = this.compassHelper;
        if (compassHelper != null) {
            compassHelper.sensorManager.registerListener(compassHelper, compassHelper.gravitySensor, SensorManager.SENSOR_DELAY_GAME);
            compassHelper.sensorManager.registerListener(compassHelper, compassHelper.magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * Receives the accelerometer events registered in onResume.
     */
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float firstValue = sensorEvent.values[0];
        // The clone keeps the normalisation off the event's own array, which the rotation steps
        // below read raw.
        float[] mutableCopy = sensorEvent.values.clone();
        // Divides by the vector's length to get a unit vector. acos of its z part gives the tilt
        // from vertical: flat (0, 0, 9.81) gives acos(1) = 0°, and upright (0, 9.81, 0) gives
        // acos(0) = 90°. A zero vector makes the divisions NaN, and Math.round(NaN) yields 0.
        double norm_Of_g = Math.sqrt((mutableCopy[0] * mutableCopy[0]) + (mutableCopy[1] * mutableCopy[1]) + (mutableCopy[2] * mutableCopy[2]));
        mutableCopy[0] = (float) (mutableCopy[0] / norm_Of_g);
        mutableCopy[1] = (float) (mutableCopy[1] / norm_Of_g);
        mutableCopy[2] = (float) (mutableCopy[2] / norm_Of_g);
        long incl = Math.round(Math.toDegrees(Math.acos(mutableCopy[2])));
        float[] rotationVector = sensorEvent.values;
        float[] r = new float[9];
        SensorManager.getRotationMatrixFromVector(r, rotationVector);
        float[] g = new float[9];
        // 1 and 3 are the values of SensorManager.AXIS_X and AXIS_Z, so the device's X axis is
        // kept and its Y axis is mapped onto world Z.
        SensorManager.remapCoordinateSystem(r, 1, 3, g);
        float[] o = new float[3];
        // getOrientation fills o with azimuth, pitch and roll in radians; pitch and roll are taken
        // from indices 1 and 2.
        SensorManager.getOrientation(g, o);
        float pitch = o[1];
        float roll = o[2];

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * sensorManager and sensor are set in onCreate and used for the accelerometer registration in
     * onResume and onPause.
     */
    public SensorManager sensorManager;
    public Sensor sensor;
    public float angle;
    public CompassHelper compassHelper;

    /**
     * Registers the helper as soon as the activity becomes visible; onStop undoes this.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("CompassActivity", "start compass");
        CompassHelper compassHelper = this.compassHelper;
        if (compassHelper != null) {
            compassHelper.sensorManager.registerListener(compassHelper, compassHelper.gravitySensor, SensorManager.SENSOR_DELAY_GAME);
            compassHelper.sensorManager.registerListener(compassHelper, compassHelper.magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("CompassActivity", "stop compass");
        CompassHelper compassHelper = this.compassHelper;
        if (compassHelper != null) {
            compassHelper.sensorManager.unregisterListener(compassHelper);
        }
    }


    // LocationHelper callback after retrieving lat lon
    @Override
    public void onLocationFound(final Location location) {
        // Null fixes are ignored entirely, so lastLocation and the labels keep their previous
        // values.
        if (location != null) {
            lastLocation = location;
            // Hands the view and map updates to the UI thread, so the callback can be delivered on
            // any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String longitude = oo1.a(location.getLongitude());
                    String latitude = oo1.a(location.getLatitude());

                    latitudeText.setText(latitude.trim());
                    longitudeText.setText(longitude.trim());
                    // Altitude is shown to one decimal place, so 123.456 is displayed as "123.5
                    // m".
                    String formattedDouble = new DecimalFormat("0.0").format(location.getAltitude());
                    altitudeText.setText(formattedDouble + " m");

                    if (googleMap != null) {
                        LatLng coordinate = new LatLng(location.getLatitude(), location.getLongitude());
                        coordinate = new LatLng(location.getLatitude(), location.getLongitude());
                        // CameraPosition's arguments are target, zoom 15, tilt 0 and bearing 0, so
                        // the view is flat and faces north.
                        CameraPosition cameraPosition = new CameraPosition(coordinate, 15.0f, 0.0f, 0.0f);
                        try {
                            ActivityCompassNaviator.this.googleMap.a.h(true);
                        } catch (RemoteException remoteException) {
                            throw new f.c.a.a.i.g.c(remoteException);
                        }
                        ActivityCompassNaviator.this.googleMap.a(oo1.a(cameraPosition));
                    }
                }
            });
            // getFromLocation blocks, so it runs on its own thread and asks for at most one
            // address.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                    List<Address> list;
                    try {

                        list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (list != null && list.size() > 0) {
                            Address address = list.get(0);
                            // getLocality can be null, and then the label is set to null.
                            String address1 = address.getLocality();
                            // Views may only be changed on the UI thread, so the text is posted
                            // through the view, which runs it there after 200 ms.
                            locationValueText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    locationValueText.setText(address1);
                                }
                            }, 200);
                        }
                    } catch (IOException e) {
                        // On an IOException the stack trace is printed and the label keeps its old
                        // text.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Stores googleMap first, so onLocationFound can use it even if the checks below return early.
     * The setup that follows runs only with fine and coarse location granted and mapView holding a
     * view with id 1.
     */
    @Override
    public void a(f.c.a.a.i.b googleMap) {

        ActivityCompassNaviator.this.googleMap = googleMap;
        if (googleMap == null) {

            return;
        }
        // Both fine and coarse location must be granted; if either is missing, the map is stored
        // but left unstyled.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                "android.permission.ACCESS_FINE_LOCATION") != 0) {

            return;
        }
        if (androidx.core.content.ContextCompat.checkSelfPermission(ActivityCompassNaviator.this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        try {
            ActivityCompassNaviator.this.googleMap.a.h(true);
        } catch (RemoteException remoteException) {
            throw new f.c.a.a.i.g.c(remoteException);
        }
        if (ActivityCompassNaviator.this.googleMap == null || mapView.findViewById(Integer.parseInt("1")) == null) {

            return;
        }

        // Finds the view with id 2 inside the parent of the view with id 1, and changes its layout
        // params in place.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2")).getLayoutParams();
        // position on right bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, oo1.a(30, this), oo1.a(30, this));

        // Mode 6 from the satellite entry leads to d(2); any other mode, including 5 and the
        // initial 0, leads to d(1).
        if (compassMode == 6) {
            try {
                ActivityCompassNaviator.this.googleMap.a.d(2);
            } catch (RemoteException remoteException) {
                throw new f.c.a.a.i.g.c(remoteException);
            }
            angleText.setTextColor(getResources().getColor(R.color.Black));

        } else {
            try {
                ActivityCompassNaviator.this.googleMap.a.d(1);
            } catch (RemoteException remoteException) {
                throw new f.c.a.a.i.g.c(remoteException);
            }
            angleText.setTextColor(getResources().getColor(R.color.Black));
        }

        // If a fix arrived before the map, the map is centred on it here with the same zoom, tilt
        // and bearing that onLocationFound uses.
        if (lastLocation != null) {
            LatLng coordinate = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            coordinate = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition(coordinate, 15.0f, 0.0f, 0.0f);
            ActivityCompassNaviator.this.googleMap.a(oo1.a(cameraPosition));
        }

    }

}
