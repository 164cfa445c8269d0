/*
 * Shows an incoming-call panel sized to the full window and filled with the name, number and
 * country of the Contact passed under INCOMING_CALL_CONTACT_VALUE. The saved
 * NOTIFICATION_POSITION_KEY only decides whether layoutTop shows: 1200 shows it, and 1201 or any
 * other value hides it. updateCallState fills the same three fields on every branch and leaves
 * them alone when no contact came in. The top cross and Back both finish the panel.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.helpers.ScreenSize;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import androidx.appcompat.app.AppCompatActivity;

import f.c.a.a.g.a.oo1;

public class ActivityCallNotify extends AppCompatActivity {


    public RelativeLayout layoutRoot;
    public RelativeLayout layoutCrossTop;
    public RelativeLayout layoutTop;
    public TextView contactNameView;
    public TextView contactNumberView;
    public TextView countryView;

    public Contact incomingContact;

    public int notificationPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);

        setContentView(R.layout.activity_incoming_call_notify);

        ScreenSize screenSize = oo1.a(getWindowManager());
        // Copying the current attributes first keeps the other window settings when only the width
        // and height are replaced.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = screenSize.width;
        params.height = screenSize.height;

        getWindow().setAttributes(params);

        incomingContact = (Contact) getIntent().getSerializableExtra("INCOMING_CALL_CONTACT_VALUE");


        PreferenceStore preferenceStore = new PreferenceStore(this);
        // Defaults to 0 when nothing was saved, which takes the default branch below and hides
        // layoutTop.
        notificationPosition = preferenceStore.prefs.getInt("NOTIFICATION_POSITION_KEY", 0);

        layoutTop = (RelativeLayout) findViewById(R.id.layoutTop);
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
        layoutCrossTop = (RelativeLayout) findViewById(R.id.layoutCrossTop);
        contactNameView = (TextView) findViewById(R.id.tvContactName);
        contactNumberView = (TextView) findViewById(R.id.tvContactNumber);
        countryView = (TextView) findViewById(R.id.tvCountry);


        switch (notificationPosition) {
            case 1201:
                layoutTop.setVisibility(View.GONE);
                // updateCallState runs after the views are found, because it writes into them.
                updateCallState();
                break;
            case 1200:
                layoutTop.setVisibility(View.VISIBLE);
                updateCallState();

                break;
            default:
                layoutTop.setVisibility(View.GONE);
                updateCallState();
                break;

        }
        layoutCrossTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void updateCallState() {
        // Every branch fills the same fields, so the position value only matters for layoutTop
        // above.
        switch (notificationPosition) {
            case 1201:
                // A missing contact extra leaves the layout's own placeholder text in place
                // instead of failing.
                if (incomingContact != null) {
                    contactNameView.setText(incomingContact.name);
                    contactNumberView.setText(incomingContact.getNumber());
                    countryView.setText(incomingContact.getCountry());
                }
                break;
            case 1200:
                if (incomingContact != null) {
                    contactNameView.setText(incomingContact.name);
                    contactNumberView.setText(incomingContact.getNumber());
                    countryView.setText(incomingContact.getCountry());
                }
                break;
            default:
                if (incomingContact != null) {
                    contactNameView.setText(incomingContact.name);
                    contactNumberView.setText(incomingContact.getNumber());
                    countryView.setText(incomingContact.getCountry());
                }
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling super, so Back simply closes the panel.
        finish();
    }


}
