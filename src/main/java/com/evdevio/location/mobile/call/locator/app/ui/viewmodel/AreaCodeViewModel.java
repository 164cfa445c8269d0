/*
 * A country view model extended with a live list of one country's cities, filled on request from
 * the shared ContactDatabase instance.
 */
package com.evdevio.location.mobile.call.locator.app.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdevio.location.mobile.call.locator.callerid.database.ContactDatabase;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodel.CountryViewModel;

import java.util.ArrayList;

/** The area-code screen's lists: a country's cities (STD codes) and all countries (ISD codes). */
public class AreaCodeViewModel extends CountryViewModel {
    public final MutableLiveData<ArrayList<City>> countryCodes = new MutableLiveData<>();
    public LiveData<ArrayList<Country>> areaCodeList;
    public ContactDatabase database;

    public void loadAreaCodes(int countryId) {
        // Reads through ContactDatabase.getInstance() rather than the database field. setValue
        // must be called on the main thread, and each call replaces the previous list.
        countryCodes.setValue(ContactDatabase.getInstance().getCities(countryId));
    }
}
