/*
 * Gson model for the city list response. The getter returns the list as parsed, which stays null
 * when the JSON has no such key.
 */
package com.evdevio.location.mobile.call.locator.callerid.data.response;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** City (area code) list response; the JSON key "items" maps onto listCities, as in MNOData. */
@Keep
public class CityData {
    @SerializedName("items")
    public List<City> listCities;

    public List<City> getListCities() {
        return listCities;
    }
}
