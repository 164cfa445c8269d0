/*
 * Keeps the countries LiveData for a screen across configuration changes. The database is asked
 * once, on the first getCountries call, and later calls get the same LiveData.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;

import java.util.ArrayList;

/** The countries the pickers list, from the database. */
public class CountryViewModel extends ViewModel {
    private LiveData<ArrayList<Country>> countries;

    public LiveData<ArrayList<Country>> getCountries() {
        if (countries == null) {
            countries = ContactDatabase.getInstance().getCountries();
        }
        return countries;
    }
}
