/*
 * Drives a fresh MainActivity through the first-run language screen under Robolectric and checks
 * what the choice leaves behind. The main looper is advanced by hand, so each click is followed by
 * idling before its effects are asserted. The stored values are written off the main thread, so a
 * polling loop waits for both. After Done, the test checks the stored language and its list
 * position, the move to the main screen, the cleared first-run flag, and the locale of both the
 * running app and an activity built afterwards.
 */
package com.example.downloader.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.example.downloader.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.extensions.PrefsStore;

/** The first-run language screen: pick one, Done, the choice is stored and applied and the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Runs before each test, so every test starts from MainScreen's reset state rather than from
     * whatever a previous test left behind.
     */
    @org.junit.Before
    public void freshRun() {
        com.example.downloader.MainScreen.INSTANCE.reset();
    }

    @Test
    public void firstRunChoiceIsStoredAndLeadsToMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looper main = Looper.getMainLooper();
        // One second of looper time lets the work posted at launch run, so the navigation graph
        // has settled on its first destination before that destination is read.
        shadowOf(main).idleFor(Duration.ofSeconds(1));
        NavController nav = Navigation.findNavController(activity, R.id.app_nav_host_fragment);
        assertEquals(R.id.languageFragment, nav.getCurrentDestination().getId());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A fixed 1080x1920 measure and layout makes the RecyclerView create and bind its rows.
        // Without it, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // Español
        shadowOf(main).idle();
        activity.findViewById(R.id.imageViewDone).performClick();

        SharedPreferences prefs = PrefsStore.getInstance(activity).getSharedPreferences();
        // both are written on a background thread, one after the other
        for (int i = 0; i < 50 && !("es".equals(prefs.getString("language", null)) && prefs.getInt("lang_pos", 0) == 1); i++) {
            Thread.sleep(100);
            shadowOf(main).idle();
        }
        assertEquals("es", prefs.getString("language", null));
        // Reads the position back through PrefsStore's own getter, so the key written by the
        // screen and the key the app reads agree.
        assertEquals(1, PrefsStore.getInstance(activity).getInt(0, "lang_pos"));
        shadowOf(main).idle();
        assertEquals(R.id.mainFragment, nav.getCurrentDestination().getId());
        assertTrue(!PrefsStore.getInstance(activity).getBoolean("is_first_time", true));
        // Applied: to the running app, and by LocaleWrapper to each screen opened after.
        assertEquals("es", activity.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A second activity built after the choice shows that the locale reaches screens created
        // later, not only the running app's resources.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("es", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
