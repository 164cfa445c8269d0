package com.evdevio.location.mobile.call.locator.callerid.network;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.data.response.CityData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.CountryData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.MNOData;

import l.j0.d_2;

/**
 * Request paths, resolved against the base URL of the client that builds this service. Each call
 * returns the whole list in one response.
 */
@Keep
public interface RetrofitDataService {

    @d_2("phonenumberlocator/api/countries_isds_all.php")
    l.d_2<CountryData> getCountriesAll();

    /**
     * This path has a space in it, so it is sent URL-encoded.
     */
    @d_2("phonenumberlocator/api/global carriers_updated.php")
    l.d_2<MNOData> getMNOAll();

    @d_2("phonenumberlocator/api/global_stds_all.php")
    l.d_2<CityData> getCitiesAll();

}
