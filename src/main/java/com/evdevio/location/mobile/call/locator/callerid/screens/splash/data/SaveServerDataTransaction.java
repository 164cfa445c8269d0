/*
 * A DBFlow transaction that empties the country, mno and city tables and refills them from the
 * constructor's lists, one insert per item. Deleting first means the tables hold only the latest
 * lists, never a mix with older rows. The listener is called at the end of execute, on whatever
 * thread DBFlow runs the transaction.
 */
package com.evdevio.location.mobile.call.locator.callerid.screens.splash.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/** Replaces the stored countries, carriers and cities with the lists the data API sent, then tells the splash. */
public class SaveServerDataTransaction implements ITransaction {
    private final SplashDataLoadedListener listener;
    private final List<Country> countries;
    private final List<MNO> mnos;
    private final List<City> cities;

    public SaveServerDataTransaction(SplashDataLoadedListener listener, List<Country> countries, List<MNO> mnos, List<City> cities) {
        this.listener = listener;
        this.countries = countries;
        this.mnos = mnos;
        this.cities = cities;
    }

    @Override
    public void execute(SQLiteDatabase db) {
        // All three tables are emptied before any insert, so no row from an earlier download
        // survives.
        db.delete("country", null, null);
        db.delete("mno", null, null);
        db.delete("city", null, null);
        // Each list must be non-null; an empty list just leaves its table empty.
        for (Country country : countries) {
            ContentValues values = new ContentValues();
            values.put("id", country.countryId);
            values.put("alpha2_code", country.alpha2Code);
            values.put("dial_code", country.dialCode);
            values.put("name", country.name);
            values.put("lat_long", country.latLong);
            values.put("flag_url", country.flagURL);
            db.insert("country", null, values);
        }
        for (MNO mno : mnos) {
            ContentValues values = new ContentValues();
            values.put("country_id", mno.countryId);
            values.put("prefix", mno.prefix);
            values.put("name", mno.name);
            db.insert("mno", null, values);
        }
        for (City city : cities) {
            ContentValues values = new ContentValues();
            values.put("country_id", city.countryId);
            // The city's sTDCode is stored in the dial_code column.
            values.put("dial_code", city.sTDCode);
            values.put("name", city.name);
            values.put("lat_long", city.latLong);
            db.insert("city", null, values);
        }
        // Runs only after every insert, so the listener sees all three tables filled.
        if (listener != null) {
            listener.onNetworkDataLoaded();
        }
    }
}
