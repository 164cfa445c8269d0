/*
 * Holds the contacts screen's state. LoadContactsTask puts the phone book into contactsSource and
 * then sets isLoading to true, which observers take as the signal to read it. isLoading starts
 * with no value.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import java.util.ArrayList;

/** The phone book's contacts for the contacts screen; isLoading turns true when they are read. */
public class ContactsViewModel extends AndroidViewModel {
    /** The contacts read by LoadContactsTask. */
    public static class ContactsSource {
        private final ArrayList<Contact> contacts;

        public ContactsSource(ArrayList<Contact> contacts) {
            this.contacts = contacts;
        }

        public ArrayList<Contact> getContacts() {
            return contacts;
        }
    }

    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Null until LoadContactsTask finishes.
     */
    public ContactsSource contactsSource;
    public ContactDatabase database;

    public ContactsViewModel(Application application) {
        super(application);
    }
}
