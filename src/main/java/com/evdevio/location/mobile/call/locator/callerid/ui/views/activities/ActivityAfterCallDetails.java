/*
 * Shows a dimmed, full-window panel after a call for the Contact passed in the intent under
 * INCOMING_CALL_CONTACT_VALUE, with its number, name and country. The call, text, add-contact and
 * block actions each start their own work and then close the panel 1500 ms later through a
 * Handler; the cross images and Back close it at once. Calling needs CALL_PHONE: callContact
 * requests it with code 1004, and onRequestPermissionsResult runs callContact again once every
 * result is granted. Users without the is_premium flag also get a native ad loaded into a
 * shimmering placeholder. onStart and onStop toggle AppConfig.activityVisible.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;
import com.evdevio.location.mobile.call.locator.callerid.helpers.ScreenSize;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.components.ads.NativeAdListener;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import androidx.appcompat.app.AppCompatActivity;

import f.c.a.a.g.a.oo1;

import java.util.List;

public class ActivityAfterCallDetails extends AppCompatActivity {

    public RelativeLayout layoutCallThisNumber, layoutMessageThisNumber, layoutAddThisNumber, layoutCross, layoutAd, layoutBlockThisNumber;
    /**
     * Read once in onCreate, so a premium change made while the panel is open is not seen by this
     * instance.
     */
    public boolean isPremium;
    public TextView contactNumberView;
    public TextView contactNameView;
    public TextView countryView;
    public TextView callBlockView;
    public ImageView crossImage;
    public float originalBrightness;
    public Contact incomingContact;
    public AdLoader adLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);


        setContentView(R.layout.activity_after_call_details);


        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        isPremium = preferenceStore.prefs.getBoolean("is_premium", false);

        AppConfig.getInstance();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // dimAmount runs from 0 (no dim) to 1 (black). It only takes effect because
        // FLAG_DIM_BEHIND is added on the next line.
        layoutParams.dimAmount = 0.75f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);

        // The window default here is -1 (BRIGHTNESS_OVERRIDE_NONE), meaning the window follows the
        // system brightness.
        originalBrightness = getWindow().getAttributes().screenBrightness;

        ScreenSize screenSize = oo1.a(getWindowManager());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the dim flag and amount set above when the
        // size is replaced.
        params.copyFrom(getWindow().getAttributes());
        params.width = screenSize.width;
        params.height = screenSize.height;

        getWindow().setAttributes(params);

        // Callers must put a Contact under this key: the text views below dereference it without a
        // null check.
        incomingContact = (Contact) getIntent().getSerializableExtra("INCOMING_CALL_CONTACT_VALUE");
        getIntent().getIntExtra("CALL_TYPE", 1300);


        layoutCross = (RelativeLayout) findViewById(R.id.layoutCross);
        layoutAd = (RelativeLayout) findViewById(R.id.layoutAd);
        layoutCallThisNumber = (RelativeLayout) findViewById(R.id.layoutCallThisNumber);
        layoutMessageThisNumber = (RelativeLayout) findViewById(R.id.layoutMessageThisNumber);
        layoutAddThisNumber = (RelativeLayout) findViewById(R.id.layoutAddThisNumber);
        layoutBlockThisNumber = (RelativeLayout) findViewById(R.id.layoutBlockThisNumber);
        contactNumberView = (TextView) findViewById(R.id.tvContactNumber);
        contactNameView = (TextView) findViewById(R.id.tvContactName);
        countryView = (TextView) findViewById(R.id.tvCountry);
        callBlockView = (TextView) findViewById(R.id.tvCallBlock);
        crossImage = (ImageView) findViewById(R.id.imgCross);
        contactNumberView.setText(incomingContact.getNumber());
        contactNameView.setText(incomingContact.name);
        countryView.setText(incomingContact.getCountry());


        layoutCallThisNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish is posted 1500 ms later whether callContact placed the call or only
                // raised the permission request.
                callContact();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        });

        layoutMessageThisNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String contactNumber = incomingContact.getNumber();

                // Turns a leading 00 international prefix into +, for example 00441234 becomes
                // +441234. replaceFirst takes a regex, and "00" matches only the literal digits.
                if (contactNumber.startsWith("00")) {
                    contactNumber = contactNumber.replaceFirst("00", "+");
                }

                // An sms: URI with ACTION_VIEW opens a messaging app addressed to the number.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contactNumber, null));
                startActivity(sendIntent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);


            }
        });
        layoutAddThisNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                // Insert.ACTION with the RawContacts content type opens a new-contact editor with
                // the phone field prefilled.
                intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);


                intent.putExtra(ContactsContract.Intents.Insert.PHONE, incomingContact.getNumber());
                startActivity(intent);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);


            }
        });

        layoutBlockThisNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean isAlreadyBlocked = false;


                // A scan over every stored contact. A match needs the stored number, after trim,
                // to equal the incoming number exactly, so a +/00 or inner-space difference counts
                // as a different number. Only the stored side is trimmed.
                List<Contact> lista = ContactDatabase.getInstance().getAllContacts();
                for (Contact contactElement : lista) {
                    if (contactElement.getNumber().trim().equals(incomingContact.getNumber())) {
                        isAlreadyBlocked = true;
                        break;
                    }
                }

                if (isAlreadyBlocked) {
                    Toast.makeText(ActivityAfterCallDetails.this, "Contact already blocked.\nPlease unblock from Call Block screen", Toast.LENGTH_SHORT).show();
                } else {
                    // The Contact that came with the intent is marked and saved as is.
                    incomingContact.blocked = true;
                    ContactDatabase.getInstance().saveContact(incomingContact);
                    Toast.makeText(ActivityAfterCallDetails.this, "Contact blocked.", Toast.LENGTH_SHORT).show();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);


            }
        });
        crossImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        layoutCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // With the default of -1 this gives about -0.0039, which is still below 0, so the window
        // keeps following the system brightness.
        float brightness = originalBrightness / 255f;
        // Set brightness
        WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
        layoutParams1.screenBrightness = brightness;
        getWindow().setAttributes((WindowManager.LayoutParams) layoutParams1);
        // Ads load only for non-premium users. The shimmer starts before the request, so the
        // placeholder animates while the ad loads.
        if (!isPremium) {
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
            shimmerLayout.startShimmer();
            FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
            adLoader = new AdLoader(this);
            adLoader.load(frameLayout, R.layout.ad_unified_rv_item, AdNetwork.ADJUST_NATIVE_AM);
            adLoader.nativeAdListener = new NativeAdListener(this, shimmerLayout, frameLayout);
        }
    }

    public void callContact() {

        int hasSMSPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
        if (hasSMSPermission != PackageManager.PERMISSION_GRANTED) {

            String[] permissions = {android.Manifest.permission.CALL_PHONE};

            // The code 1004 must match the case handled in onRequestPermissionsResult, which runs
            // the call again once permission is granted.
            ActivityCompat.requestPermissions(this, permissions, 1004);

        } else {
            incomingContact.getCountry();
            String contactNumber = incomingContact.getNumber();

            if (contactNumber.startsWith("00")) {
                contactNumber = contactNumber.replaceFirst("00", "+");
            }
            // ACTION_CALL places the call directly, which is why CALL_PHONE is checked first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber)));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppConfig.getInstance();
        // A shared static flag, true while this panel is on screen; onStop sets it back to false.
        AppConfig.activityVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppConfig.getInstance();
        AppConfig.activityVisible = false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], final int[] grantResults) {
        switch (requestCode) {
            case 1004: {

                // An empty results array, which is what a cancelled request gives, does nothing.
                // Any denied entry returns without calling. Otherwise callContact checks again,
                // finds the permission and dials.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        int hasExternalAccess = grantResults[i];
                        if (hasExternalAccess != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }
                    callContact();

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super, so Back always closes the panel at once.
        finish();
    }
}
