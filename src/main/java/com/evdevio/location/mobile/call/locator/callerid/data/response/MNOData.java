/*
 * Holds the carrier list that Gson reads from the JSON key items; listMNO stays null when that key
 * is missing.
 */
package com.evdevio.location.mobile.call.locator.callerid.data.response;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class MNOData {
    @SerializedName("items")
    public List<MNO> listMNO;

    public List<MNO> getListMNO() {
        return listMNO;
    }

    public void setListMNO(List<MNO> listMNO) {
        this.listMNO = listMNO;
    }
}
