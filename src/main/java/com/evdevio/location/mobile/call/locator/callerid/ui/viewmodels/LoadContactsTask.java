/*
 * Reads the phone book in the background with ContactsLoadTask's query, then on the main thread
 * caches it in AppConfig and hands it to the view model.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.viewmodels;

import android.os.AsyncTask;

import com.evdevio.location.mobile.call.locator.callerid.AppConfig;
import com.evdevio.location.mobile.call.locator.callerid.tasks.ContactsLoadTask;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import java.util.ArrayList;

/** Reads the phone book for the contacts screen's view model, and caches it in AppConfig. */
public class LoadContactsTask extends AsyncTask<Void, Void, ArrayList<Contact>> {
    private final ContactsViewModel viewModel;

    public LoadContactsTask(ContactsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected ArrayList<Contact> doInBackground(Void... voids) {
        return ContactsLoadTask.readContacts(viewModel.getApplication());
    }

    @Override
    protected void onPostExecute(ArrayList<Contact> contacts) {
        // Unlike ContactsLoadTask, only cachedContacts is set; AppConfig.contacts keeps its old
        // value.
        AppConfig.getInstance().cachedContacts = contacts;
        AppConfig.getInstance().contactsCached = true;
        // contactsSource is set before isLoading changes, because setValue notifies observers at
        // once and they must find the list ready.
        viewModel.contactsSource = new ContactsViewModel.ContactsSource(contacts);
        viewModel.isLoading.setValue(true);
    }
}
