/*
 * Hosts the call-block list: a pager backed by CallBlocksPagerAdapter, a back button, and an add
 * button that opens the system phone picker. The picked number is saved as a blocked Contact in
 * ContactDatabase, and then the fragment's listener is asked to refresh. onCreate also increments
 * AppConfig's launch counter and records the time since boot. Users without is_premium get an
 * interstitial AdLoader that is shown when they leave through the back button or Back. Back also
 * stops AfterCallNotifierService and CallNotifierService if either is running.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.utils.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.PhoneNumberLocatorApplication;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;
import com.evdevio.location.mobile.call.locator.callerid.ads.AdType;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.ui.components.adapters.CallBlocksPagerAdapter;
import com.evdevio.location.mobile.call.locator.callerid.ui.components.ads.InterstitialAdListener;
import com.evdevio.location.mobile.call.locator.callerid.ui.components.fragments.CallBlocksFragment;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityCallBlocks extends AppCompatActivity {

    public AppBarLayout appBarLayout;

    public TextView titleView;
    public ImageView addContactButton;
    public ImageView backButton;
    public ViewPager viewPager;
    public CallBlocksPagerAdapter pagerAdapter;
    /**
     * isPickingContact blocks a second picker from opening while the first is still launching.
     */
    public boolean isPickingContact, isPremium;
    public AdLoader.AdListener interstitialAd;
    public AdLoader adLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_blocks);


        PreferenceStore store = PreferenceStore.getInstance(this);

        isPremium = store.prefs.getBoolean("is_premium", false);

        // Incremented each time this activity is created, not once per app start.
        int launchCount = AppConfig.getInstance().launchCount;
        launchCount++;
        AppConfig.getInstance().launchCount = launchCount;

        AppConfig.getInstance();

        // Milliseconds since boot, including deep sleep, so the value is unaffected by wall-clock
        // changes.
        long timeElapsedSinceReboot = SystemClock.elapsedRealtime();
        AppConfig.getInstance().setTimeElapsedSinceReboot(timeElapsedSinceReboot);


        if (!isPremium) {
            interstitialAd = new InterstitialAdListener(this);
            // adLoader exists only when isPremium is false. Both show() calls below are guarded by
            // the same flag, so they never reach a null loader.
            adLoader = new AdLoader(this, interstitialAd, AdType.MM_INTER_AM);
        }

        appBarLayout = (AppBarLayout) findViewById(R.id.layoutAppBar);
        titleView = (TextView) findViewById(R.id.tvTitle);


        backButton = (ImageView) findViewById(R.id.imgBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isPremium) {
                    adLoader.show();
                }

                finish();


            }
        });
        addContactButton = (ImageView) findViewById(R.id.imgAddBlockedContact);
        addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPickingContact) {
                    return;
                }
                // Picking from Phone.CONTENT_URI returns a single phone-number row, so the result
                // already names one number.
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(contactPickerIntent, 1100);
                isPickingContact = true;
                // The flag clears after 2000 ms whatever the picker returns. A tap within 2 s is
                // ignored, and a later tap opens a new picker.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPickingContact = false;
                    }
                }, 2000);

            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new CallBlocksPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(pagerAdapter);

        ViewPager.j_2 pageChangeListener = new ViewPager.j_2() {
            @Override
            public void a(int i, float v, int i1) {
                if (i == 0) {
                    titleView.setText("Call Blocks");
                    addContactButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void b(int i) {
                if (i == 0) {
                    AppConfig.getInstance();
                }
            }

            @Override
            public void a(int i) {

            }
        };
        // register the page change listener
        if (viewPager.V == null) {
            viewPager.V = new ArrayList<>();
        }
        viewPager.V.add(pageChangeListener);

    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.getInstance();
    }

    @Override
    public void onBackPressed() {
        // Both services are stopped only when they are reported running.
        boolean isAfterCallServiceRunning = PhoneNumberLocatorApplication.isServiceRunning(this, AfterCallNotifierService.class);
        boolean isCallServiceRunning = PhoneNumberLocatorApplication.isServiceRunning(this, CallNotifierService.class);

        if (isAfterCallServiceRunning){
            Intent intent = new Intent(ActivityCallBlocks.this, AfterCallNotifierService.class);
            stopService(intent);
        }
        if (isCallServiceRunning){
            Intent intent = new Intent(ActivityCallBlocks.this, CallNotifierService.class);
            stopService(intent);
        }

        if (!isPremium) {
            adLoader.show();
        }
        // With no enabled callbacks the dispatcher falls back to the framework back handling,
        // which finishes the activity.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        AppConfig.getInstance();
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the picker started with code 1100 are handled; a cancelled pick has a
        // result code other than RESULT_OK and is ignored.
        if (requestCode == 1100) {
            if (resultCode == RESULT_OK) {
                Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);

                // Only the first row is read.
                if (cursor != null && cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    int idIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
                    int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int id = cursor.getInt(idIndex);
                    String name = null;
                    String number = null;
                    // The number is read before the name. An error on the name column keeps the
                    // number, while an error on the number leaves both null, and the pick is then
                    // dropped.
                    try {
                        number = cursor.getString(numberIndex);
                        name = cursor.getString(nameIndex);

                    } catch (Exception ex) {
                        Log.e("cursor_", "CursorIndexOutOfBoundsException", ex);
                    }


                    // Skips contacts already blocked under this id, so picking one twice adds
                    // nothing; one saved but not blocked is saved again as blocked.
                    Contact stored = ContactDatabase.getInstance().getContact(id);
                    if (stored != null && stored.blocked) {
                        return;
                    }
                    if (number == null) {
                        return;
                    }
                    // Removes all whitespace, for example "+1 555 123 4567" is stored as
                    // "+15551234567".
                    number = number.replaceAll("\\s+", "");
                    Contact contact = new Contact();
                    // The id is the phone row's _ID, the same key passed to getContact above, so a
                    // later pick of this row hits the blocked check.
                    contact.id = id;
                    // When the picker gives no name, the Contact keeps its default name.
                    if (name != null) {
                        contact.name = name;
                    }
                    contact.number = number;
                    contact.blocked = true;
                    ContactDatabase.getInstance().saveContact(contact);
                    // Assumes the adapter's fragment is a CallBlocksFragment. The list refreshes
                    // only if that fragment has set its listener.
                    CallBlocksFragment.Listener listener = ((CallBlocksFragment) pagerAdapter.fragment).listener;
                    if (listener != null) {
                        listener.refresh();
                    }
                }

            }
        }
    }
}
