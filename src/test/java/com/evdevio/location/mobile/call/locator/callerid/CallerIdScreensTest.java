package com.evdevio.location.mobile.call.locator.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.replacement.DataApiServer;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneNumberLocatorApplication.class)
public class CallerIdScreensTest {
    /** The phone book: two contacts, or the one whose id ends the uri. */
    public static class PhoneBook extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            String id = uri.getLastPathSegment();
            if (!"8".equals(id)) cursor.addRow(new Object[]{7, "Ali", "+92 300 1112223"});
            if (!"7".equals(id)) cursor.addRow(new Object[]{8, "Sara", "+92 333 4445556"});
            return cursor;
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private DataApiServer server;

    @Before
    public void startServer() throws Exception {
        server = DataApiServer.start(context.getString(R.string.callerid_data_api_url), new File("stubs/callerid_data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the splash until the data API's lists are saved; returns the screen it opened. */
    private Intent splash() throws InterruptedException {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(context);
        // the lists are saved, then the next screen is started from the loader's thread
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (prefs.contains("KEY_IS_OFFLINE_DATA_SAVED")) next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    private void homeCountry(String name) {
        new PreferenceStore(context).put("KEY_HOME_COUNTRY", ContactDatabase.getInstance().getCountryByName(name));
        new PreferenceStore(context).put("KEY_IS_HOME_COUNTRY_SAVED", true);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void splashLoadsServerDataThenPickedCountryOpensMenu() throws Exception {
        Intent next = splash();
        assertEquals(3, ContactDatabase.getInstance().getAllCountries().size());
        assertEquals(6, ContactDatabase.getInstance().getMNOs(1).size() + ContactDatabase.getInstance().getMNOs(2).size());

        ActivityHomeCountry picker = open(next, ActivityHomeCountry.class);
        picker.layoutDropdown.performClick();
        ListView list = picker.countryPickerDialog.listView;
        int pakistan = 0;
        while (!list.getAdapter().getItem(pakistan).toString().startsWith("Pakistan")) pakistan++;
        list.performItemClick(null, pakistan, 0);
        assertEquals("+92", picker.tvListCountryDialCodes.getText().toString());
        picker.tvStart.performClick();

        PreferenceStore prefs = new PreferenceStore(context);
        assertTrue(prefs.getBoolean("KEY_IS_HOME_COUNTRY_SAVED"));
        assertEquals("Pakistan", prefs.get("KEY_HOME_COUNTRY", Country.class).getName());
        assertEquals(ActivityMain.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        splash();
        homeCountry("Pakistan");
        // The menu's floating animation restarts itself when it ends: frames follow the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView menu = main.rvMenuItems;
        menu.measure(0, 0);
        menu.layout(0, 0, 320, 2000);
        Class<?>[] screens = {ActivityMobileNumber.class, ActivityCompassNaviator.class, ActivityPhoneContacts.class,
                ActivityCallBlocks.class, ActivityDisplayAreaCode.class, ActivityDisplayAreaCode.class,
                ActivityMobileNumberLocator.class, ActivitySettings.class};
        for (int i = 0; i < screens.length; i++) {
            main.isClickable = false;
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void numberLookupFindsCountryAndCarrierAndRefusesEmptyNumber() throws Exception {
        splash();
        homeCountry("Pakistan");
        ActivityMobileNumber screen = Robolectric.buildActivity(ActivityMobileNumber.class).setup().get();
        screen.searchBox2.setText("+92 3001234567");
        String before = screen.carrierNameText.getText().toString();
        screen.searchNumber();
        waitMain(() -> !screen.carrierNameText.getText().toString().equals(before));
        assertEquals("Jazz", screen.carrierNameText.getText().toString());
        assertEquals("Pakistan", screen.countryText.getText().toString());

        screen.searchBox2.setText("+92 ");
        screen.searchNumber();
        assertEquals("Please enter valid phone number to search !", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void areaCodesListTheHomeCountrysCities() throws Exception {
        splash();
        homeCountry("Pakistan");
        ActivityDisplayAreaCode screen = Robolectric.buildActivity(ActivityDisplayAreaCode.class,
                new Intent(context, ActivityDisplayAreaCode.class).putExtra("view_to_load", 109)).setup().get();
        assertEquals(3, screen.cityInput.getAdapter().getCount());
        screen.cityInput.setText("Lahore");
        screen.tvSearchNowSTD.performClick();
        assertEquals("Lahore: 42", ((TextView) screen.findViewById(R.id.tvCityInfo)).getText().toString());
    }

    @Test
    public void contactsListTheProvidersContactsAndBlockedOnesShowUnderCallBlocks() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ActivityPhoneContacts contacts = Robolectric.buildActivity(ActivityPhoneContacts.class).setup().get();
        waitMain(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 2);
        assertEquals(2, contacts.adapter.getItemCount());

        ActivityCallBlocks blocks = Robolectric.buildActivity(ActivityCallBlocks.class).setup().get();
        android.net.Uri uri = android.content.ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 7);
        blocks.addContactButton.performClick();
        Intent pick = shadowOf(blocks).getNextStartedActivityForResult().intent;
        shadowOf(blocks).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        assertTrue(ContactDatabase.getInstance().getContacts().get(0).blocked);
        ListView list = ((com.evdevio.location.mobile.call.locator.callerid.ui.components.fragments.CallBlocksFragment) blocks.pagerAdapter.fragment).listView;
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Ali"));
    }

    @Test
    public void settingsTogglesAreStored() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(context);
        boolean before = prefs.getBoolean("SETTINGS_INCOMING_CALL");
        settings.toggleIncomingCall(true);
        assertEquals(!before, prefs.getBoolean("SETTINGS_INCOMING_CALL"));
        boolean after = prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS");
        settings.toggleAfterCallDetails(true);
        assertEquals(!after, prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS"));
    }
}
