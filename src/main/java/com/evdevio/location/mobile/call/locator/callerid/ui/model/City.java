/*
 * Gson-mapped city record that can be shown through the ListItem base class. It points to its
 * country by countryId and keeps the JSON dial_code value in sTDCode. @Keep stops code shrinking
 * from removing or renaming the class and its members.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.itemlist.library.model.ListItem;

import java.io.Serializable;

@Keep
public class City extends ListItem implements Serializable {

    @SerializedName("country_id")
    public int countryId;
    @SerializedName("dial_code")
    public String sTDCode;
    @SerializedName("name")
    public String name;
    @SerializedName("lat_long")
    public String latLong;

    /**
     * Has no SerializedName, so Gson fills it from a JSON key spelled exactly "id".
     */
    public int id;

    public int getCountryId() {
        return countryId;
    }

    public String getsTDCode() {
        return sTDCode;
    }

    public String getName() {
        // Returns "" instead of null, so callers can use string methods on the name without a
        // check.
        if (name == null) {
            return "";
        }
        return name;

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setsTDCode(String sTDCode) {
        this.sTDCode = sTDCode;
    }
}
