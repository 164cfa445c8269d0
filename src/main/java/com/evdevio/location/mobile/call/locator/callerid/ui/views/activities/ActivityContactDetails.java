/*
 * Shows one contact passed in through the launching intent and lets the user call it or send it a
 * message. The call and message buttons both go through sendToNumber, which normalises the number
 * and hands it to dialNumber or sendSms. Those two methods read the home country from
 * PreferenceStore under KEY_HOME_COUNTRY and prefix its dial code to any number that does not
 * start with "+". Calls need the CALL_PHONE permission. If it is missing, dialNumber asks for it,
 * and onRequestPermissionsResult picks the call up again from the number shown on screen.
 * Non-premium users also get a native ad.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.utils.ShimmerLayout;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.app.ui.views.listeners.ContactAdListener;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdNetwork;

public class ActivityContactDetails extends AppCompatActivity {
    public TextView tvName;
    /**
     * Read from the CONTACT_VALUE extra in onCreate; its phone number feeds both the call and
     * message buttons.
     */
    public Contact contact;
    public ImageView imgBack;
    public RelativeLayout layoutCall, layoutMessage;
    public TextView tvCountry, tvPhoneNo;
    public RelativeLayout layoutAd;
    public AdLoader adLoader;
    public boolean isPremium;

    /**
     * Only the number's prefix is normalised here, and the dial code is added later. "+4420..."
     * passes unchanged, "004420..." becomes "+4420...", and "0301234567" becomes "301234567" for
     * the home dial code to be prefixed.
     */
    public void sendToNumber(boolean isCall, String number) {
        if (number.startsWith("+")) {
            if (isCall)
                dialNumber(number);
            else
                sendSms(number);
            return;
        } else if (number.startsWith("00")) {
            // replaceFirst takes a regex, but "00" has no special characters, so only the leading
            // pair is replaced because the branch already checked startsWith.
            number = number.replaceFirst("00", "+");
            if (isCall)
                dialNumber(number);
            else
                sendSms(number);
        } else {
            // Only one leading zero is dropped, so "0030..." never reaches here because the branch
            // above takes it.
            if (number.startsWith("0"))
                number = number.substring(1);
            if (isCall)
                dialNumber(number);
            else
                sendSms(number);
        }
    }

    /**
     * Needs a saved home country even for numbers that already start with "+", because the lookup
     * comes before the prefix check.
     */
    public void sendSms(String number) {
        Country homeCountry = new PreferenceStore(this).get("KEY_HOME_COUNTRY", Country.class);
        if (homeCountry == null) {
            Toast.makeText(this, "Home country not set. Can not send message.", Toast.LENGTH_SHORT).show();
            return;
        }
        String dialCode = homeCountry.getDialCode();
        // With dial code "+92" and number "301234567", the sms URI becomes "sms:+92301234567".
        if (!number.startsWith("+"))
            number = dialCode + number;
        Intent messagingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        startActivity(messagingIntent);
    }


    @Override
    public void onBackPressed() {
        // Stops whichever of the two notifier services is running before the normal back handling
        // closes the screen.
        boolean a = PhoneNumberLocatorApplication.isServiceRunning(ActivityContactDetails.this, AfterCallNotifierService.class);
        boolean b = PhoneNumberLocatorApplication.isServiceRunning(ActivityContactDetails.this, CallNotifierService.class);

        if (a)
            stopService(new Intent(this, AfterCallNotifierService.class));
        if (b)
            stopService(new Intent(this, CallNotifierService.class));

        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        // Defaults to false, so a missing flag is treated as a non-premium user and ads are shown.
        isPremium = PreferenceStore.getInstance(this).sharedPreferences.getBoolean("is_premium", false);

        AppConfig.getInstance();
        layoutCall = findViewById(R.id.layoutCall);
        layoutMessage = findViewById(R.id.layoutMessage);
        layoutAd = findViewById(R.id.layoutAd);
        tvName = findViewById(R.id.tvName);
        tvPhoneNo = findViewById(R.id.tvPhoneNo);
        tvCountry = findViewById(R.id.tvCountry);
        imgBack = findViewById(R.id.imgBack);

        imgBack.setOnClickListener(v -> {
            finish();
        });

        // The extra must be present and a Contact, because name and number are read straight from
        // it.
        contact = (Contact) getIntent().getSerializableExtra("CONTACT_VALUE");
        tvName.setText(contact.name);
        tvPhoneNo.setText(contact.getPhoneNumber());
        // The country row is only made visible when the contact has one; otherwise it keeps the
        // layout's visibility.
        if (contact.getCountry() != null) {
                tvCountry.setText(contact.getCountry());
                tvCountry.setVisibility(View.VISIBLE);
        }
        contact.getCountry();

        layoutCall.setOnClickListener(v -> {
                    sendToNumber(true, contact.getPhoneNumber());
                }
        );
        layoutMessage.setOnClickListener(v -> {
            sendToNumber(false, contact.getPhoneNumber());
        });

        if(!isPremium){
            FrameLayout adPH = findViewById(R.id.fl_adplaceholder);
            ShimmerLayout shimmerLayout = findViewById(R.id.shimmer_layout);
            shimmerLayout.c();
            adLoader = new AdLoader(this);
            adLoader.load(adPH, R.layout.ad_unified_new_2, AdNetwork.ADJUST_NATIVE_AM);
            // The listener is assigned after load, and it receives the shimmer and the placeholder
            // so it can update them when the ad resolves.
            adLoader.adListener = new ContactAdListener(this, shimmerLayout, adPH);
        }else{
            layoutAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1004 is the request code that dialNumber uses, so only the call permission request is
        // handled here.
        if (requestCode == 1004) {
            // An empty result array does nothing, with no call and no toast.
            if (grantResults.length > 0) {
                // Every requested permission must be granted; a single denial shows the toast
                // instead.
                boolean granted = true;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    // The number is taken again from the displayed text and normalised the same
                    // way as sendToNumber, and the call is retried. Only dialNumber requests this
                    // permission, so the resumed action is always a call.
                    String number = tvPhoneNo.getText().toString().trim();
                    if (number.startsWith("+"))
                        dialNumber(number);
                    else if (number.startsWith("00")) {
                        number = number.replaceFirst("00", "+");
                        dialNumber(number);
                    } else {
                        if (number.startsWith("0"))
                            number = number.substring(1);
                        dialNumber(number);
                    }
                }
                else Toast.makeText(ActivityContactDetails.this, "Phone calls permission denied.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void dialNumber(String num) {
        String[] permissions = {Manifest.permission.CALL_PHONE};
        if (ContextCompat.checkSelfPermission(ActivityContactDetails.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The return leaves the call to onRequestPermissionsResult once the user answers the
            // prompt.
            ActivityCompat.requestPermissions(ActivityContactDetails.this, permissions, 1004);
            return;
        }

        Country homeCountry = new PreferenceStore(this).get("KEY_HOME_COUNTRY", Country.class);
        if (homeCountry == null) {
            Toast.makeText(this, "Home country not set. Can not dial call.", Toast.LENGTH_SHORT).show();
            return;
        }

        String callingCode = homeCountry.getDialCode();

        // A number already starting with "+" replaces the prefixed one, so international numbers
        // are dialled as they are.
        String number = callingCode + num;
        if (num.startsWith("+"))
            number = num;

        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // permission check above is needed.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(callIntent);
    }
}
