/*
 * Gson model for the country list response. The getter returns the list as parsed, which stays
 * null when the JSON has no such key.
 */
package com.evdevio.location.mobile.call.locator.callerid.data.response;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Country list response; the JSON key "items" maps onto listCountry, as in MNOData. */
@Keep
public class CountryData {
    @SerializedName("items")
    public List<Country> listCountry;

    public List<Country> getListCountry() {
        return listCountry;
    }
}
