/*
 * Gson-mapped country record that can be shown through the ListItem base class. It holds a dial
 * code, a two-letter code, a flag URL and a coordinate string. The JSON "id" lands in countryId,
 * the same field name City uses for its "country_id" reference. listCities and listMNOs carry no
 * SerializedName, so Gson fills them only from keys spelled like the fields; otherwise they are
 * set through the setters.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.itemlist.library.model.ListItem;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class Country extends ListItem implements Serializable {

    @SerializedName("alpha2_code")
    public String alpha2Code;
    @SerializedName("dial_code")
    public String dialCode;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public int countryId;
    @SerializedName("lat_long")
    public String latLong;
    @SerializedName("flag_url")
    public String flagURL;
    public ArrayList<City> listCities;


    public ArrayList<MNO> listMNOs;


    public String getAlpha2Code() {
        return alpha2Code;
    }

    public String getDialCode() {

        // Never returns null: a missing dial code is replaced by a fixed code, so callers can
        // prepend the result to a number without a check.
        if (dialCode == null) {
            // Pakistan's dial code as default
            return "+92";
        } else {
            return dialCode;
        }
    }

    public int getCountryId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public String getFlagURL() {
        return flagURL;
    }

    public String getLatLong() {
        return latLong;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this Country.
     * The result is null until it is set or deserialized.
     */
    public ArrayList<City> getListCities() {
        return listCities;
    }

    /**
     * Like getListCities, this hands out the live list or null.
     */
    public ArrayList<MNO> getListMNOs() {
        return listMNOs;
    }

    public void setAlpha2Code(String alpha2Code) {
        this.alpha2Code = alpha2Code;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFlagURL(String flagURL) {
        this.flagURL = flagURL;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public void setListCities(ArrayList<City> listCities) {
        this.listCities = listCities;
    }

    public void setListMNOs(ArrayList<MNO> listMNOs) {
        this.listMNOs = listMNOs;
    }
}
