/*
 * Declares three GET endpoints, each returning an unexecuted Call whose relative path Retrofit
 * resolves against the base URL of the instance that creates it; ApiDataLoadManager enqueues them
 * in the order countries, carriers, cities.
 */
package com.evdevio.location.mobile.call.locator.callerid.network;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.data.response.CityData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.CountryData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.MNOData;

import retrofit2.Call;
import retrofit2.http.GET;

@Keep
public interface RetrofitDataService {

    @GET("phonenumberlocator/api/countries_isds_all.php")
    Call<CountryData> getCountriesAll();

    @GET("phonenumberlocator/api/global carriers_updated.php")
    Call<MNOData> getMNOAll();

    @GET("phonenumberlocator/api/global_stds_all.php")
    Call<CityData> getCitiesAll();

}
