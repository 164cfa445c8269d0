/*
 * Walks the vault's PIN screen through a first set, a wrong and a right entry, and a reset by the
 * security answer, all in one test whose later steps rely on the PIN and answer stored earlier.
 * The activity is built directly with Robolectric, and each step reads the PIN screen's binding,
 * the NavController's current destination and the PrefsStore keys "db_pin" and
 * "db_security_answer". Every key press and click is followed by idle, so posted work and
 * navigation have run before the asserts.
 */
package com.example.downloader.ui.vault.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.extensions.PrefsStore;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.PinBinding;
import com.example.downloader.dialogs.VerifyAnswerBottomSheet;
import com.example.downloader.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 10, the vault's PIN: set with a confirmation and a security answer, enter it, reset it by the answer. */
@RunWith(RobolectricTestRunner.class)
public class PinFragmentTest {
    private MainActivity activity;
    private NavController nav;

    /**
     * Runs every main-looper task due within the next second, delayed ones included, so prompt
     * changes and navigation triggered by a click take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private PinFragment pinScreen() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.app_nav_host_fragment);
        // The cast fails the test if the current destination is not the PIN screen.
        return (PinFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void type(String pin) {
        PinBinding b = pinScreen().binding;
        View[] keys = {b.textView0, b.textView1, b.textView2, b.textView3, b.textView4,
                b.textView5, b.textView6, b.textView7, b.textView8, b.textView9};
        // Subtracting '0' turns each digit into its key index, so '5' presses textView5.
        for (char c : pin.toCharArray()) keys[c - '0'].performClick();
        idle();
    }

    @Test
    public void setEnterAndResetPin() {
        // The first-run language screen was passed before.
        PrefsStore.getPrefs(RuntimeEnvironment.getApplication()).putBoolean("is_first_time", false);
        // setup() takes the activity through create, start and resume, so its nav host exists
        // before navigation.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        nav = Navigation.findNavController(activity, R.id.app_nav_host_fragment);
        nav.navigate(R.id.pinFragment);
        idle();
        // Read after the activity starts; the asserts below read the stored PIN and answer through
        // it.
        PrefsStore prefs = PrefsStore.getInstance(activity);

        // A confirmation that differs is refused and both entries start again.
        type("1234");
        // After four digits with no stored PIN, the prompt moves on to the confirmation.
        assertEquals(activity.getString(R.string.confirm_new_pin), pinScreen().binding.textViewEnterNewPin.getText().toString());
        type("1243");
        // A mismatched confirmation shows an error and, as the next assert shows, stores nothing.
        assertEquals(activity.getString(R.string.pin_not_matched), pinScreen().binding.textViewError.getText().toString());
        // getString returns "" for an unset key, so an empty value here means no PIN was saved.
        assertEquals("", prefs.getString("db_pin"));

        // Entered twice, the PIN asks for the security answer; an empty one is refused.
        type("1234");
        type("1234");
        PinBinding b = pinScreen().binding;
        assertEquals(View.VISIBLE, b.securityLayout.getVisibility());
        // An empty answer is refused with an error on the field, and the screen stays on the PIN
        // destination.
        b.buttonDone.performClick();
        idle();
        assertNotNull(b.editTextAnswer.getError());
        assertEquals(R.id.pinFragment, nav.getCurrentDestination().getId());
        // The padding and capital letter show how the answer is stored: " Rex " is saved as "rex",
        // trimmed and lowercased.
        b.editTextAnswer.setText("  Rex ");
        b.buttonDone.performClick();
        idle();
        assertEquals(R.id.privateVideosFragment, nav.getCurrentDestination().getId());
        // The PIN is saved only after a valid answer, together with the move to the private
        // videos.
        assertEquals("1234", prefs.getString("db_pin"));
        assertEquals("rex", prefs.getString("db_security_answer"));

        // Back at the PIN screen: a wrong PIN is refused, the right one opens the private videos.
        nav.navigate(R.id.pinFragment);
        idle();
        // With a PIN stored, the screen opens in entry mode instead of set mode.
        assertEquals(activity.getString(R.string.enter_your_pin), pinScreen().binding.textViewEnterNewPin.getText().toString());
        // A wrong PIN shows an error and keeps the PIN screen as the destination.
        type("9999");
        assertEquals(activity.getString(R.string.wrong_pin_try_again), pinScreen().binding.textViewError.getText().toString());
        assertEquals(R.id.pinFragment, nav.getCurrentDestination().getId());
        type("1234");
        assertEquals(R.id.privateVideosFragment, nav.getCurrentDestination().getId());

        // Forgotten PIN: a wrong answer keeps the sheet, the right one lets a new PIN be set.
        nav.navigate(R.id.pinFragment);
        idle();
        PinFragment pin = pinScreen();
        // Forgot PIN opens a VerifyAnswerBottomSheet in the parent fragment manager under its
        // class name as tag.
        pin.binding.textViewForgotPin.performClick();
        idle();
        VerifyAnswerBottomSheet sheet = (VerifyAnswerBottomSheet) pin.getParentFragmentManager().findFragmentByTag("VerifyAnswerBottomSheet");
        sheet.binding.editTextAnswer.setText("cat");
        // "cat" differs from the stored "rex", so the sheet stays open with an error.
        sheet.binding.textViewDone.performClick();
        idle();
        assertNotNull(sheet.binding.editTextAnswer.getError());
        // "REX" is accepted against the stored "rex", so the comparison ignores case.
        sheet.binding.editTextAnswer.setText("REX");
        sheet.binding.textViewDone.performClick();
        idle();
        // Once the answer is accepted the sheet is removed, and the PIN screen switches to setting
        // a new PIN.
        assertNull(pin.getParentFragmentManager().findFragmentByTag("VerifyAnswerBottomSheet"));
        assertEquals(activity.getString(R.string.enter_new_pin), pin.binding.textViewEnterNewPin.getText().toString());
        // As in the first set, two matching entries save the PIN and open the private videos.
        type("5678");
        type("5678");
        assertEquals(R.id.privateVideosFragment, nav.getCurrentDestination().getId());
        assertEquals("5678", prefs.getString("db_pin"));
        // A reset changes only the PIN; the stored answer stays the same.
        assertEquals("rex", prefs.getString("db_security_answer"));
    }
}
