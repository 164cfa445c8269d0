/*
 * Loads the phone book off the main thread with AsyncTask. readContacts queries every phone number
 * row, sorted by display name. onPostExecute then stores the list in AppConfig as both contacts
 * and cachedContacts, sets contactsCached and calls the callback. readContacts is static so
 * LoadContactsTask can run the same query.
 */
package com.evdevio.location.mobile.call.locator.callerid.tasks;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.interfaces.ContactsLoadedCallback;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import java.util.ArrayList;

/** Reads the phone book's numbers into AppConfig's contact cache, then calls back on the main thread. */
public class ContactsLoadTask extends AsyncTask<Void, Void, ArrayList<Contact>> {
    private final Context context;
    private final ContactsLoadedCallback callback;

    public ContactsLoadTask(Context context, ContactsLoadedCallback callback) {
        // Keeps the application context, so the task does not hold on to the activity or service
        // that started it.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public static ArrayList<Contact> readContacts(Context context) {
        ArrayList<Contact> contacts = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            // A null cursor gives an empty list. A contact with several numbers yields one Contact
            // per number, each with that row's id.
            while (c != null && c.moveToNext()) {
                Contact contact = new Contact(c.getString(1), c.getString(2));
                contact.id = c.getInt(0);
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @Override
    protected ArrayList<Contact> doInBackground(Void... voids) {
        return readContacts(context);
    }

    @Override
    protected void onPostExecute(ArrayList<Contact> contacts) {
        AppConfig config = AppConfig.getInstance();
        // Both fields get the same list object, so a change made through one shows through the
        // other.
        config.contacts = contacts;
        config.cachedContacts = contacts;
        config.contactsCached = true;
        // The callback is optional; the cache is filled either way.
        if (callback != null) {
            callback.onContactsLoaded();
        }
    }
}
