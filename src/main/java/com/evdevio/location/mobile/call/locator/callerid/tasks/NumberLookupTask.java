/*
 * Runs a carrier match on a background thread for a number given without its dial code. Every
 * country with that dial code is walked, and the first carrier whose prefix starts the digits-only
 * number sets the carrier and country. The result, or null, is posted to the main looper through
 * the callback.
 */
package com.evdevio.location.mobile.call.locator.callerid.tasks;

import android.os.Handler;
import android.os.Looper;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;

/**
 * Second try for a number that SearchTask did not find: the number without its dial code is
 * matched against the carriers of the countries using that dial code.
 */
public class NumberLookupTask {
    /**
     * onLookupResult has an empty default body, so an implementation need not override it.
     */
    public interface LookupCallback {
        default void onLookupResult(Contact contact) {
        }
    }

    private final String number;
    private final String dialCode;
    private final LookupCallback callback;

    public NumberLookupTask(String number, String dialCode, LookupCallback callback) {
        // Everything but digits is dropped, plus signs included, e.g. "(20) 1-23" becomes "20123".
        this.number = number.replaceAll("[^0-9]", "");
        this.dialCode = dialCode;
        this.callback = callback;
    }

    public void execute() {
        new Thread(() -> {
            Contact found = null;
            ContactDatabase database = ContactDatabase.getInstance();
            for (Country country : database.getCountriesByDialCode(dialCode)) {
                for (MNO mno : database.getMNOs(country.getCountryId())) {
                    // The found == null check keeps the first match, while the loops still run to
                    // the end.
                    if (found == null && mno.getPrefix() != null && !mno.getPrefix().isEmpty() && number.startsWith(mno.getPrefix())) {
                        // Name and number are both the dial code joined to the digits, e.g. "+44"
                        // and "20123" give "+4420123".
                        found = new Contact(dialCode + number, dialCode + number);
                        found.carrier = mno.getName();
                        found.country = country.getName();
                    }
                }
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            Contact result = found;
            new Handler(Looper.getMainLooper()).post(() -> callback.onLookupResult(result));
        }).start();
    }
}
