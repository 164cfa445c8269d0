/*
 * Matches a full number against the stored countries and carriers and returns the first hit.
 * execute() runs search() on a new thread and posts onResult or onNotFound to the main looper, so
 * it needs a non-null callback. search() can be called directly, with no callback, when the caller
 * is already off the main thread.
 */
package com.evdevio.location.mobile.call.locator.callerid.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;

/**
 * Looks a full number (dial code and number) up in the stored data: the country whose dial code
 * starts it, then the carrier whose prefix starts the rest. The name is the saved contact's, if
 * any. The answer comes on the main thread.
 */
public class SearchTask {
    public interface SearchResultCallback {
        void onResult(Contact contact);

        void onNotFound();
    }

    private final String number;
    private final SearchResultCallback callback;

    public SearchTask(Context context, String number, SearchResultCallback callback) {
        // Only the plus sign and digits are kept, e.g. "+44 (20) 123" becomes "+4420123".
        this.number = number.replaceAll("[^+0-9]", "");
        this.callback = callback;
    }

    public void execute() {
        new Thread(() -> {
            Contact contact = search();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (contact == null) {
                    callback.onNotFound();
                } else {
                    callback.onResult(contact);
                }
            });
        }).start();
    }

    /** The lookup itself, on the calling thread; null when no country and carrier match. */
    public Contact search() {
        ContactDatabase database = ContactDatabase.getInstance();
        for (Country country : database.getAllCountries()) {
            String dialCode = country.getDialCode().replaceAll("[^+0-9]", "");
            // Dial codes shorter than two characters after cleaning, such as an empty one or a
            // lone "+", are skipped, so they cannot match nearly every number.
            if (dialCode.length() < 2 || !number.startsWith(dialCode)) {
                continue;
            }
            // Example: with dial code "+44", "+4420123" leaves "20123" to test against that
            // country's carrier prefixes.
            String rest = number.substring(dialCode.length());
            for (MNO mno : database.getMNOs(country.getCountryId())) {
                // Empty prefixes are skipped because every string starts with the empty string.
                // Countries are tried in database order, and the first carrier hit returns.
                if (mno.getPrefix() != null && !mno.getPrefix().isEmpty() && rest.startsWith(mno.getPrefix())) {
                    // The saved contact is looked up by the whole cleaned number; without one, the
                    // number doubles as the name.
                    Contact saved = database.getContactByNumber(number);
                    Contact contact = new Contact(saved == null ? number : saved.name, number);
                    contact.carrier = mno.getName();
                    contact.country = country.getName();
                    return contact;
                }
            }
        }
        return null;
    }
}
