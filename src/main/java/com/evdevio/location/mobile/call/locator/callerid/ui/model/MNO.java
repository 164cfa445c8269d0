/*
 * Holds a carrier row as Gson reads it from JSON. @Keep and @SerializedName keep the fields
 * matched to those JSON names even if the build shrinks or renames code.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A mobile network operator: the number prefix (after the country's dial code) that it owns. */
@Keep
public class MNO implements Serializable {
    @SerializedName("country_id")
    public int countryId;
    @SerializedName("prefix")
    public String prefix;
    @SerializedName("name")
    public String name;

    public int getCountryId() {
        return countryId;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getName() {
        return name;
    }
}
