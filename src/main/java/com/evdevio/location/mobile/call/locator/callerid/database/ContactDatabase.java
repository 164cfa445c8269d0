/*
 * Singleton query layer over the AppDatabase tables that returns plain model lists. Each method
 * fetches the writable database through FlowManager, runs a raw parameterised query and copies
 * rows into new Country, City, MNO or Contact objects, closing cursors through try-with-resources.
 * Lookups by id, name or number return the first row or null; list queries return an empty list,
 * not null, when nothing matches. Every call runs on the calling thread.
 */
package com.evdevio.location.mobile.call.locator.callerid.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;

/** Queries on AppDatabase: countries, cities and carriers from the data API, and saved (blocked) contacts. */
public class ContactDatabase {
    private static ContactDatabase instance;
    public Context context;

    public static synchronized ContactDatabase getInstance() {
        if (instance == null) {
            instance = new ContactDatabase();
        }
        return instance;
    }

    /**
     * Calls FlowManager.a() before taking the database from FlowManager.b_3; every query repeats
     * this step.
     */
    private SQLiteDatabase db() {
        FlowManager.a();
        return FlowManager.b_3.getDatabase(AppDatabase.class).getWritableDatabase();
    }

    /**
     * Reads by column position, so it relies on the SELECT order in countries(): id, alpha2_code,
     * dial_code, name, lat_long, flag_url.
     */
    private static Country country(Cursor c) {
        Country country = new Country();
        country.countryId = c.getInt(0);
        country.alpha2Code = c.getString(1);
        country.dialCode = c.getString(2);
        country.name = c.getString(3);
        country.latLong = c.getString(4);
        country.flagURL = c.getString(5);
        return country;
    }

    /**
     * A null where gives the whole table; otherwise args fill the ? marks of where in order. For
     * example, countries("id = ?", "7") runs ... WHERE id = ? ORDER BY name with 7 bound. Results
     * are always sorted by name.
     */
    private ArrayList<Country> countries(String where, String... args) {
        ArrayList<Country> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, alpha2_code, dial_code, name, lat_long, flag_url FROM country"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY name", args)) {
            while (c.moveToNext()) {
                list.add(country(c));
            }
        }
        return list;
    }

    public ArrayList<Country> getAllCountries() {
        return countries(null);
    }

    /**
     * The LiveData is built with the list already loaded and is not updated afterwards, so
     * observers see that single value.
     */
    public LiveData<ArrayList<Country>> getCountries() {
        return new MutableLiveData<>(getAllCountries());
    }

    public Country getCountryById(int id) {
        ArrayList<Country> list = countries("id = ?", String.valueOf(id));
        // id is the primary key, so there is at most one row; an unknown id gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    public Country getCountryByName(String name) {
        // COLLATE NOCASE lets "france" match "France"; if names repeat, the first row returned
        // wins.
        ArrayList<Country> list = countries("name = ? COLLATE NOCASE", name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Several countries can share a dial code, so all matches are returned, sorted by name.
     */
    public ArrayList<Country> getCountriesByDialCode(String dialCode) {
        return countries("dial_code = ?", dialCode);
    }

    public ArrayList<City> getCities(int countryId) {
        ArrayList<City> list = new ArrayList<>();
        // Columns are read back by position in this SELECT's order; dial_code lands in sTDCode.
        try (Cursor c = db().rawQuery("SELECT id, country_id, dial_code, name, lat_long FROM city WHERE country_id = ? ORDER BY name",
                new String[]{String.valueOf(countryId)})) {
            while (c.moveToNext()) {
                City city = new City();
                city.id = c.getInt(0);
                city.countryId = c.getInt(1);
                city.sTDCode = c.getString(2);
                city.name = c.getString(3);
                city.latLong = c.getString(4);
                list.add(city);
            }
        }
        return list;
    }

    public ArrayList<MNO> getMNOs(int countryId) {
        ArrayList<MNO> list = new ArrayList<>();
        // This query has no ORDER BY, so carriers come back in whatever order SQLite yields.
        try (Cursor c = db().rawQuery("SELECT country_id, prefix, name FROM mno WHERE country_id = ?",
                new String[]{String.valueOf(countryId)})) {
            while (c.moveToNext()) {
                MNO mno = new MNO();
                mno.countryId = c.getInt(0);
                mno.prefix = c.getString(1);
                mno.name = c.getString(2);
                list.add(mno);
            }
        }
        return list;
    }

    /**
     * Same shape as countries(): an optional where with bound args, sorted by name. Name and
     * number go through the Contact constructor; blocked is stored as 0 or 1, and any non-zero
     * value reads as true.
     */
    private ArrayList<Contact> contacts(String where, String... args) {
        ArrayList<Contact> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, name, number, blocked, carrier, country FROM contact"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY name", args)) {
            while (c.moveToNext()) {
                Contact contact = new Contact(c.getString(1), c.getString(2));
                contact.id = c.getInt(0);
                contact.blocked = c.getInt(3) != 0;
                contact.carrier = c.getString(4);
                contact.country = c.getString(5);
                list.add(contact);
            }
        }
        return list;
    }

    /** The blocked contacts. */
    public ArrayList<Contact> getContacts() {
        // Matches rows stored with blocked = 1, the value saveContact writes for a blocked
        // contact.
        return contacts("blocked = 1");
    }

    public ArrayList<Contact> getAllContacts() {
        return contacts(null);
    }

    public Contact getContact(int id) {
        // Alias of getContactById.
        return getContactById(id);
    }

    public Contact getContactById(int id) {
        ArrayList<Contact> list = contacts("id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public Contact getContactByNumber(String number) {
        // Stored numbers are written through getNormalizedNumber, so the argument must be in that
        // same form or the exact match fails.
        ArrayList<Contact> list = contacts("number = ?", number);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Inserts the contact under the id it was given (a new one if none), or updates the one with the same number; returns its id. */
    public int saveContact(Contact contact) {
        ContentValues values = new ContentValues();
        // A zero id is left out so SQLite assigns one on insert; a non-zero id is written on both
        // the update and the insert path.
        if (contact.id != 0) {
            values.put("id", contact.id);
        }
        values.put("name", contact.name);
        values.put("number", contact.getNormalizedNumber());
        values.put("blocked", contact.blocked ? 1 : 0);
        values.put("carrier", contact.carrier);
        values.put("country", contact.country);
        SQLiteDatabase db = db();
        // Update first, by normalized number; a row is inserted only when none had that number,
        // and the new row id is stored on the contact. On the update path the contact's own id is
        // returned as it was, e.g. 0 if never set; insert returns -1 on failure, and that is
        // stored and returned.
        if (db.update("contact", values, "number = ?", new String[]{contact.getNormalizedNumber()}) == 0) {
            contact.id = (int) db.insert("contact", null, values);
        }
        return contact.id;
    }
}
