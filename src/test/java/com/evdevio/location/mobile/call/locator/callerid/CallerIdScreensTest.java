/*
 * Drives the caller-id app's screens under Robolectric against a local data API server, which is
 * started from stub files before each test and stopped after it. Several tests first run the
 * splash so that the server's countries and carriers are saved into ContactDatabase, then store a
 * home country and build one activity and work its views. Because loads finish on other threads,
 * the tests poll the main looper until a condition holds. PhoneBook plays the device's contacts
 * provider from a static row list. That list, AppConfig's contacts and the paused Choreographer
 * are state shared across tests.
 */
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
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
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

/**
 * Each test runs with the app's own PhoneNumberLocatorApplication, so its startup code runs before
 * any activity is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneNumberLocatorApplication.class)
public class CallerIdScreensTest {
    /** The phone book: three contacts (and those a test adds), or the one whose id ends the uri. */
    public static class PhoneBook extends android.content.ContentProvider {
        /**
         * A mutable copy, because List.of is immutable and refreshReloadsThePhoneBook appends a
         * row. The ids run 2, 1, 3 rather than in order, and contactsList… relies on that order.
         */
        static final java.util.List<Object[]> rows = new java.util.ArrayList<>(java.util.List.of(
                new Object[]{2, "Ali", "+92 300 1112223"}, new Object[]{1, "Sara", "+92 333 4445556"}, new Object[]{3, "Omar", "+44 7712 345678"}));
        /**
         * Returning true marks the provider as loaded; insert, delete and update change nothing,
         * so only query matters.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and sort order are ignored: every query gets these three
            // columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // For Phone.CONTENT_URI the last segment is "phones", which is not all digits, so
            // every row is returned. For a uri with an id appended, such as …/phones/1, only the
            // row with id 1 (Sara) is returned.
            String id = uri.getLastPathSegment();
            for (Object[] row : rows) {
                if (!id.matches("\\d+") || id.equals(row[0].toString())) cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * The Robolectric application, used both for resources and for every PreferenceStore in these
     * tests.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private DataApiServer server;

    @Before
    public void startServer() throws Exception {
        // The server takes its URL from the app's callerid_data_api_url string; the stub directory
        // is a relative File, so it resolves against the working directory.
        server = DataApiServer.start(context.getString(R.string.callerid_data_api_url), new File("stubs/callerid_data"));
    }

    @After
    public void stopServer() {
        // Runs after every test, including the one that has already stopped the server itself.
        server.stop();
    }

    /** Runs the splash until the data API's lists are saved; returns the screen it opened. */
    private Intent splash() throws InterruptedException {
        // setup() takes the splash through create, start and resume, which starts the data load.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(context);
        // the lists are saved, then the next screen is started from the loader's thread
        Intent next = null;
        // Polls at most 200 times, 50 ms apart, so about 10 s in total. If no screen has started
        // by then it returns null, and the next open() call fails on that null intent.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // The intent is read only once the flag exists, because the failure path starts
            // ActivityMain without writing it; so only the screen opened after a successful save
            // is returned.
            if (prefs.contains("KEY_IS_OFFLINE_DATA_SAVED")) next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Needs splash() to have run first, since the Country is looked up in the database the splash
     * filled; it writes the same two keys the picker writes in the first test.
     */
    private void homeCountry(String name) {
        new PreferenceStore(context).put("KEY_HOME_COUNTRY", ContactDatabase.getInstance().getCountryByName(name));
        new PreferenceStore(context).put("KEY_IS_HOME_COUNTRY_SAVED", true);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Checks the target class before building, so a wrong next screen fails with both class
        // names rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the intent lets the screen see any extras the previous screen put on it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void waitMain(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits at most 100 × 30 ms, about 3 s. It returns quietly on timeout, so callers assert
        // the outcome themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    private static int indexOf(ListView list, String name) {
        int i = 0;
        while (!list.getAdapter().getItem(i).toString().startsWith(name)) i++;
        return i;
    }

    @Test
    public void splashLoadsServerDataThenPickedCountryOpensMenu() throws Exception {
        Intent next = splash();
        // These counts are those of the stub files, and show that the splash saved every country
        // and carrier list.
        assertEquals(4, ContactDatabase.getInstance().getAllCountries().size());
        assertEquals(6, ContactDatabase.getInstance().getMNOs(1).size() + ContactDatabase.getInstance().getMNOs(2).size());

        ActivityHomeCountry picker = open(next, ActivityHomeCountry.class);
        // Opens the country dialog; the item click below picks from its list and fills the
        // dial-code text.
        picker.layoutDropdown.performClick();
        ListView list = picker.countryPickerDialog.listView;
        // United States shares +1 with Canada, which comes first by name
        list.performItemClick(null, indexOf(list, "United States"), 0);
        assertEquals("+1", picker.tvListCountryDialCodes.getText().toString());
        // Saves the choice; the asserts below read back both preference keys and the screen
        // started next.
        picker.tvStart.performClick();

        PreferenceStore prefs = new PreferenceStore(context);
        assertTrue(prefs.getBoolean("KEY_IS_HOME_COUNTRY_SAVED"));
        assertEquals("United States", prefs.get("KEY_HOME_COUNTRY", Country.class).getName());
        assertEquals(ActivityMain.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithoutTheDataApiOpensTheMainScreen() throws Exception {
        // Stops the server before the splash exists, so its load fails and the failure callback
        // opens ActivityMain.
        server.stop();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            // Unlike splash(), takes the first started activity without waiting for the saved-data
            // flag, which this path never writes.
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertFalse(new PreferenceStore(context).contains("KEY_IS_OFFLINE_DATA_SAVED"));
    }

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        splash();
        homeCountry("Pakistan");
        // The menu's floating animation restarts itself when it ends: frames follow the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView menu = main.rvMenuItems;
        // measure(0, 0) uses unspecified specs. The 2000 px height lets all eight rows be laid
        // out; without layout, findViewHolderForAdapterPosition would return null.
        menu.measure(0, 0);
        menu.layout(0, 0, 320, 2000);
        // One entry per adapter position; positions 4 and 5 both open ActivityDisplayAreaCode.
        Class<?>[] screens = {ActivityMobileNumber.class, ActivityCompassNaviator.class, ActivityPhoneContacts.class,
                ActivityCallBlocks.class, ActivityDisplayAreaCode.class, ActivityDisplayAreaCode.class,
                ActivityMobileNumberLocator.class, ActivitySettings.class};
        for (int i = 0; i < screens.length; i++) {
            main.isClickable = false;
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void refreshReloadsThePhoneBook() throws Exception {
        splash();
        homeCountry("Pakistan");
        // The permission and the provider are set up before ActivityMain is built, so its first
        // load reads the three PhoneBook rows.
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // The menu's floating animation restarts itself: frames follow the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Added after the first load, so reaching 4 contacts proves the refresh click read the
        // provider again (3 → 4).
        PhoneBook.rows.add(new Object[]{4, "Zara", "+92 321 7778889"});
        try {
            main.imgRefreshContacts.performClick();
            for (int i = 0; i < 100 && AppConfig.getInstance().contacts.size() != 4; i++) {
                Thread.sleep(30);
                // Idling 100 ms of clock per pass also runs main-thread tasks posted with a delay.
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertEquals(4, AppConfig.getInstance().contacts.size());
        } finally {
            // Runs even when the assert fails, so later tests see PhoneBook with its three rows
            // and contactsCached false again.
            PhoneBook.rows.remove(3);
            AppConfig.getInstance().contactsCached = false;
        }
    }

    @Test
    public void satelliteModeSetsTheMapType() {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location permissions are granted first so the compass screen can be built with its
        // map and menu dialog.
        ActivityCompassNaviator compass = Robolectric.buildActivity(ActivityCompassNaviator.class).setup().get();
        compass.menuDialog.findViewById(R.id.tv_google_maps_satelite).performClick();
        ShadowLooper.idleMainLooper();
        // 2 is GoogleMap.MAP_TYPE_SATELLITE.
        assertEquals(2, compass.googleMap.a.mapType);
    }

    /** Looks the number up and waits for the map stand-in's marker; returns it. */
    private static com.google.android.gms.maps.model.MarkerOptions lookUp(ActivityMobileNumber screen, String number) throws InterruptedException {
        screen.searchBox2.setText(number);
        // Cleared so that the wait below is satisfied only by the map this search sets, not by the
        // previous lookup's marker.
        screen.googleMap = null;
        screen.searchNumber();
        waitMain(() -> screen.googleMap != null && !screen.googleMap.a.markers.isEmpty());
        // Each lookup must leave exactly one marker.
        assertEquals(1, screen.googleMap.a.markers.size());
        return screen.googleMap.a.markers.get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void numberLookupFindsCountryAndCarrierOnTheMapAndRefusesEmptyNumber() throws Exception {
        splash();
        homeCountry("Pakistan");
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityMobileNumber screen = Robolectric.buildActivity(ActivityMobileNumber.class).setup().get();
        com.google.android.gms.maps.model.MarkerOptions marker = lookUp(screen, "+92 3001234567");
        assertEquals("Jazz", screen.carrierNameText.getText().toString());
        assertEquals("Pakistan", screen.countryText.getText().toString());
        // The marker's values must match the stub data to within 1e-9.
        assertEquals(30.3753, marker.e_4.e_4, 1e-9);
        assertEquals(69.3451, marker.e_4.f, 1e-9);

        // on a 1080x1920 screen every view the lookup uses can be scrolled to
        for (android.view.View view : new android.view.View[]{screen.searchBox, screen.dropdownLayout, screen.contactNameText,
                screen.carrierNameText, screen.countryText, screen.callLayout, screen.messageLayout, screen.addLayout,
                screen.blockLayout, screen.transparentImage}) {
            // With immediate set to true, the ancestors scroll the whole view into the window at
            // once. The check below then fails if even one pixel of width or height is clipped,
            // and it names the view by its resource entry.
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            android.graphics.Rect shown = new android.graphics.Rect();
            assertTrue(context.getResources().getResourceEntryName(view.getId()),
                    view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight() && shown.width() == view.getWidth());
        }

        // Switches the screen's country to United Kingdom before the second lookup, whose carrier
        // and country must then be the UK ones.
        screen.dropdownLayout.performClick();
        screen.countryDialog.listView.performItemClick(null, indexOf(screen.countryDialog.listView, "United Kingdom"), 0);
        marker = lookUp(screen, "+44 7712345678");
        assertEquals("Vodafone UK", screen.carrierNameText.getText().toString());
        assertEquals("United Kingdom", screen.countryText.getText().toString());
        assertEquals(55.3781, marker.e_4.e_4, 1e-9);
        assertEquals(-3.4360, marker.e_4.f, 1e-9);

        // Only a dial code with no digits after it; the toast is checked right after the call,
        // without idling the looper.
        screen.searchBox2.setText("+44 ");
        screen.searchNumber();
        assertEquals("Please enter valid phone number to search !", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void areaCodesListTheHomeCountrysCities() throws Exception {
        splash();
        homeCountry("Pakistan");
        ActivityDisplayAreaCode screen = Robolectric.buildActivity(ActivityDisplayAreaCode.class,
                new Intent(context, ActivityDisplayAreaCode.class).putExtra("view_to_load", 109)).setup().get();
        // Pakistan's stub data holds three cities, all offered as suggestions.
        assertEquals(3, screen.cityInput.getAdapter().getCount());
        screen.cityInput.setText("Lahore");
        screen.tvSearchNowSTD.performClick();
        assertEquals("Lahore: 42", ((TextView) screen.findViewById(R.id.tvCityInfo)).getText().toString());
    }

    @Test
    public void deniedContactsPermissionLoadsNoContacts() throws Exception {
        // READ_CONTACTS is not granted here, unlike in the tests that load contacts.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ActivityPhoneContacts contacts = Robolectric.buildActivity(ActivityPhoneContacts.class).setup().get();
        // Delivers the denial straight to the screen, as the system would after a permission
        // request.
        contacts.onRequestPermissionsResult(1007, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // The wait runs its full 3 s unless an adapter appears; the assert then shows none was
        // ever set.
        waitMain(() -> contacts.adapter != null);
        assertEquals(null, contacts.adapter);
    }

    @Test
    public void contactsListTheProvidersContactsAndBlockedOnesShowUnderCallBlocks() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ActivityPhoneContacts contacts = Robolectric.buildActivity(ActivityPhoneContacts.class).setup().get();
        // Waits until all three PhoneBook rows are shown.
        waitMain(() -> contacts.adapter != null && contacts.adapter.getItemCount() == 3);
        assertEquals(3, contacts.adapter.getItemCount());

        // the phone book's ids 2, 1, 3: the second would be a row id already taken if the database chose its own;
        // Sara is saved already, not blocked
        Contact sara = new Contact("Sara", "+923334445556");
        // Gives Sara row id 1, the same id PhoneBook uses for her, before she is saved unblocked.
        sara.id = 1;
        ContactDatabase.getInstance().saveContact(sara);
        ActivityCallBlocks blocks = Robolectric.buildActivity(ActivityCallBlocks.class).setup().get();
        for (int id : new int[]{2, 1, 3}) {
            blocks.addContactButton.performClick();
            Intent pick = shadowOf(blocks).getNextStartedActivityForResult().intent;
            // The appended id makes PhoneBook.query return just that contact, as a picker result
            // would.
            android.net.Uri uri = android.content.ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, id);
            // receiveResult hands the result to the pick request the add button just started.
            shadowOf(blocks).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the picker's double-tap guard
        }
        assertTrue(ContactDatabase.getInstance().getContacts().get(0).blocked);
        ListView list = ((com.evdevio.location.mobile.call.locator.callerid.ui.components.fragments.CallBlocksFragment) blocks.pagerAdapter.fragment).listView;
        // All three picks appear as blocked. The order Ali, Omar, Sara differs from the pick order
        // Ali, Sara, Omar and matches name order.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("Ali"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("Omar"));
        assertTrue(list.getAdapter().getItem(2).toString().contains("Sara"));
    }

    @Test
    public void settingsTogglesAreStored() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        PreferenceStore prefs = new PreferenceStore(context);
        // Each toggle is checked against the stored value read just before it, so the test holds
        // whatever the defaults are.
        boolean before = prefs.getBoolean("SETTINGS_INCOMING_CALL");
        settings.toggleIncomingCall(true);
        assertEquals(!before, prefs.getBoolean("SETTINGS_INCOMING_CALL"));
        boolean after = prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS");
        settings.toggleAfterCallDetails(true);
        assertEquals(!after, prefs.getBoolean("SETTINGS_AFTER_CALL_DETAILS"));
    }
}
