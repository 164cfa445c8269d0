/*
 * Robolectric tests that feed phone-state broadcasts to the app and check which call services
 * start and what they show. callState sends a state and runs the main looper. nextStarted then
 * takes the matching service start from the application's queue, and the test builds that service
 * from the captured intent to read its views. Server data and settings are written first, because
 * the starter and services read them when the broadcasts arrive.
 */
package com.evdevio.location.mobile.call.locator.callerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evdevio.location.mobile.call.locator.callerid.database.AppDatabase;
import com.evdevio.location.mobile.call.locator.callerid.prefs.PreferenceStore;
import com.evdevio.location.mobile.call.locator.callerid.screens.splash.data.SaveServerDataTransaction;
import com.evdevio.location.mobile.call.locator.callerid.services.AfterCallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierService;
import com.evdevio.location.mobile.call.locator.callerid.services.CallNotifierServiceStarter;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityCallNotify;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = PhoneNumberLocatorApplication.class)
public class CallServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * number may be null, which models a state change reported without the caller's number; idling
     * the main looper delivers the broadcast before the caller inspects started services.
     */
    private void callState(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drains the queue up to the first start of the given class and discards other starts on the
     * way, so each start can be taken only once; null once the queue is empty.
     */
    private Intent nextStarted(Class<?> service) {
        ShadowApplication app = shadowOf((android.app.Application) context);
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        return null;
    }

    /** The data API's Pakistan and its carrier Jazz, saved as the splash saves them. */
    private static void savePakistan() {
        Country pakistan = new Country();
        pakistan.countryId = 1;
        pakistan.dialCode = "+92";
        pakistan.name = "Pakistan";
        MNO jazz = new MNO();
        jazz.countryId = 1;
        jazz.prefix = "30";
        jazz.name = "Jazz";
        // It runs directly on the writable database, so the rows exist before any call is
        // simulated. The two lists are linked by countryId 1, and every test number begins with
        // +92 and then 30, this carrier's prefix.
        new SaveServerDataTransaction(null, List.of(pakistan), List.of(jazz), List.of())
                .execute(FlowManager.b_3.getDatabase(AppDatabase.class).getWritableDatabase());
    }

    @Test
    public void incomingCallShowsBannerWithCountryThenAfterCallOverlayAndASecondCallUpdatesIt() {
        savePakistan();
        PreferenceStore prefs = new PreferenceStore(context);
        // Both settings are on before the starter is created, and the starter is only created,
        // never sent a command.
        prefs.put("SETTINGS_INCOMING_CALL", true);
        prefs.put("SETTINGS_AFTER_CALL_DETAILS", true);
        Robolectric.buildService(CallNotifierServiceStarter.class).create();

        callState(TelephonyManager.EXTRA_STATE_RINGING, "+923001234567");
        Intent banner = nextStarted(CallNotifierService.class);
        assertNotNull(banner);
        // The banner's intent already carries the looked-up caller, carrier included, before the
        // banner service runs.
        Contact caller = (Contact) banner.getSerializableExtra("INCOMING_CALL_CONTACT_VALUE");
        assertEquals("+923001234567", caller.number);
        assertEquals("Jazz", caller.carrier);
        CallNotifierService service = Robolectric.buildService(CallNotifierService.class, banner).create().startCommand(0, 1).get();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Exactly one window is added, the banner itself.
        assertEquals(1, ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().size());
        assertEquals("+923001234567", ((TextView) service.rootLayout.findViewById(R.id.tvContactNumber)).getText().toString());
        assertEquals("Pakistan", ((TextView) service.rootLayout.findViewById(R.id.tvCountry)).getText().toString());

        callState(TelephonyManager.EXTRA_STATE_IDLE, "+923001234567");
        Intent afterCall = nextStarted(AfterCallNotifierService.class);
        assertNotNull(afterCall);
        // The controller is kept so later calls send new commands to this same service instance,
        // with start ids 2 and 3.
        ServiceController<AfterCallNotifierService> after = Robolectric.buildService(AfterCallNotifierService.class, afterCall).create().startCommand(0, 1);
        assertEquals("+923001234567", after.get().contactNumberText.getText().toString());
        assertEquals("Pakistan", ((TextView) after.get().callDetailsView.findViewById(R.id.tvCountry)).getText().toString());

        // a second call while the overlay is still shown
        callState(TelephonyManager.EXTRA_STATE_RINGING, "+923007654321");
        callState(TelephonyManager.EXTRA_STATE_IDLE, "+923007654321");
        // withIntent swaps the intent, so the second number must replace the first on the overlay
        // already shown.
        after.withIntent(nextStarted(AfterCallNotifierService.class)).startCommand(0, 2);
        assertEquals("+923007654321", after.get().contactNumberText.getText().toString());

        // a third call whose ringing is reported twice, the second time without the number
        callState(TelephonyManager.EXTRA_STATE_RINGING, "+923001112223");
        // The repeated ringing without a number must not erase the number from the first report,
        // and the idle after it must still end with that number.
        callState(TelephonyManager.EXTRA_STATE_RINGING, null);
        callState(TelephonyManager.EXTRA_STATE_IDLE, null);
        after.withIntent(nextStarted(AfterCallNotifierService.class)).startCommand(0, 3);
        assertEquals("+923001112223", after.get().contactNumberText.getText().toString());
    }

    @Test
    public void callNotifyScreenShowsTheCaller() {
        Contact caller = new Contact("Ali", "+923001112223");
        caller.country = "Pakistan";
        ActivityCallNotify screen = Robolectric.buildActivity(ActivityCallNotify.class,
                new Intent(context, ActivityCallNotify.class).putExtra("INCOMING_CALL_CONTACT_VALUE", caller)).setup().get();
        assertEquals("Ali", screen.contactNameView.getText().toString());
        assertEquals("+923001112223", ((TextView) screen.findViewById(R.id.tvContactNumber)).getText().toString());
        assertEquals("Pakistan", screen.countryView.getText().toString());
    }

    @Test
    public void settingsOffShowNothing() {
        PreferenceStore prefs = new PreferenceStore(context);
        prefs.put("SETTINGS_INCOMING_CALL", false);
        prefs.put("SETTINGS_AFTER_CALL_DETAILS", false);
        Robolectric.buildService(CallNotifierServiceStarter.class).create();
        callState(TelephonyManager.EXTRA_STATE_RINGING, "+441234567890");
        callState(TelephonyManager.EXTRA_STATE_IDLE, "+441234567890");
        assertNull(nextStarted(CallNotifierService.class));
        assertNull(nextStarted(AfterCallNotifierService.class));
    }
}
