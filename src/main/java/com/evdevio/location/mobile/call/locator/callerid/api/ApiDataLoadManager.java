/*
 * Fetches the country, carrier and city lists from the server one after another and saves them
 * together. loadDataFromServer stores the context and listener, then the chain runs: each success
 * callback stores its body in a field and only then starts the next request. The three calls
 * therefore never overlap, and cities are requested only after both other lists have arrived. Once
 * all three are stored, onServerDataLoadSuccess writes them in one database transaction; a failure
 * at any step stops the chain and reports to the listener instead.
 */
package com.evdevio.location.mobile.call.locator.callerid.api;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.data.response.CityData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.CountryData;
import com.evdevio.location.mobile.call.locator.callerid.data.response.MNOData;
import com.evdevio.location.mobile.call.locator.callerid.database.AppDatabase;
import com.evdevio.location.mobile.call.locator.callerid.listener.OnNetworkDataLoaded;
import com.evdevio.location.mobile.call.locator.callerid.network.RetrofitDataService;
import com.evdevio.location.mobile.call.locator.callerid.screens.splash.data.SaveServerDataTransaction;
import com.evdevio.location.mobile.call.locator.callerid.screens.splash.data.SplashDataLoadedListener;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.MNO;
import com.raizlabs.android.dbflow.config.FlowManager;

import f.c.a.a.g.a.oo1;
import f.h.a.a.f.i.k.h_2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Keep
public class ApiDataLoadManager {

    /**
     * Set by loadDataFromServer and read by every callback; the success path also needs it to be a
     * SplashDataLoadedListener.
     */
    public OnNetworkDataLoaded mOnNetworkDataLoaded;
    public Context mContext;

    /**
     * Each response body is kept here between the chained callbacks, and each run of
     * loadDataFromServer overwrites these fields.
     */
    @Keep
    public MNOData mMNOData;

    @Keep
    public CityData mCityData;

    @Keep
    public CountryData mCountryData;

    /**
     * Only forwards to the country request, which starts the chain.
     */
    private void invokeLiveCamsAPI(final Context context) {
        loadLiveCamVideoPlayerTypes(context);
    }

    /*
    Loads the country list; carriers and then cities are loaded in turn
     */
    private void loadLiveCamVideoPlayerTypes(final Context context) {
        // A failed request or a response with a null body ends the chain in onDataLoadFailed,
        // which tells the listener.
        Call<CountryData> call = oo1.c().create(RetrofitDataService.class).getCountriesAll();
        call.enqueue(new Callback<CountryData>() {
            @Override
            public void onFailure(Call<CountryData> call, Throwable t) {
                onDataLoadFailed();
            }

            @Override
            public void onResponse(Call<CountryData> call, Response<CountryData> response) {
                if (response != null && response.body() != null) {
                    mCountryData = response.body();
                    Log.d("------------------->","CountryISD list");
                    Log.i("------------------->","CountryISD list");
                    Log.w("------------------->","CountryISD list");
                    // The context given to loadDataFromServer, held in mContext, is passed on to
                    // the carrier request.
                    loadGlobalCarriers(mContext);
                } else {
                    onDataLoadFailed();
                }
            }
        });
    }

    private void loadGlobalCarriers(final Context context) {
        Call<MNOData> call = oo1.c().create(RetrofitDataService.class).getMNOAll();
        call.enqueue(new Callback<MNOData>() {
            @Override
            public void onFailure(Call<MNOData> call, Throwable t) {
                onDataLoadFailed();
            }

            @Override
            public void onResponse(Call<MNOData> call, Response<MNOData> response) {
                if (response != null && response.body() != null) {
                    mMNOData = response.body();
                    Log.d("------------------->","Global Carriers list");
                    Log.i("------------------->","Global Carriers list");
                    Log.w("------------------->","Global Carriers list");
                    // Cities are requested only after the carriers arrive; the cities callback is
                    // the last step before saving.
                    loadCitiesAll(context);
                } else {
                    onDataLoadFailed();
                }
            }
        });
    }

    private void loadCitiesAll(final Context context) {
        Call<CityData> call = oo1.c().create(RetrofitDataService.class).getCitiesAll();
        call.enqueue(new Callback<CityData>() {
            @Override
            public void onFailure(Call<CityData> call, Throwable t) {
                onDataLoadFailed();
            }

            @Override
            public void onResponse(Call<CityData> call, Response<CityData> response) {
                if (response != null && response.body() != null) {
                    mCityData = response.body();
                    Log.d("------------------->","Global Cities list");
                    Log.i("------------------->","Global Cities list");
                    Log.w("------------------->","Global Cities list");
                    onServerDataLoadSuccess();
                } else {
                    onDataLoadFailed();
                }
            }
        });
    }

    @Keep
    private void onServerDataLoadSuccess() {
        // These casts need each list to be an ArrayList at runtime, which Gson uses for List
        // fields by default; a null list passes the cast and reaches the transaction as null.
        ArrayList<Country> listCountry = (ArrayList) mCountryData.getListCountry();
        ArrayList<MNO> listMNO = (ArrayList) mMNOData.getListMNO();
        ArrayList<City> listCities = (ArrayList) mCityData.getListCities();
        // Throws ClassCastException unless the listener passed to loadDataFromServer implements
        // SplashDataLoadedListener.
        SplashDataLoadedListener listener = (SplashDataLoadedListener) mOnNetworkDataLoaded;
        Log.e("onDataLoaded",
                String.format("countrylist : %s mnoList : %s cityList : %s", listCountry, listMNO, listCities));
        // Saves the loaded lists in a database transaction
        FlowManager.a();
        f.h.a.a.a.b database = FlowManager.b_3.getDatabase(AppDatabase.class);
        // Throws when AppDatabase is not registered, so no transaction is built around a null
        // database.
        if (database == null) {
            throw new f.h.a.a.f.d_2("Database: " + AppDatabase.class.getName()
                    + " is not a registered Database. Did you forget the @Database annotation?");
        }
        // The listener is handed to the transaction; this method itself never calls it on success.
        SaveServerDataTransaction transaction = new SaveServerDataTransaction(listener, listCountry, listMNO, listCities);
        h_2.a transactionBuilder = new h_2.a(transaction, database);
        new h_2(transactionBuilder).a();
    }

    /**
     * Reached from every failure and null-body branch; because the chain stops here, the later
     * requests in the sequence are never made.
     */
    private void onDataLoadFailed() {
        Log.e("onDataLoadFailed", String.format("no data loaded"));
        mOnNetworkDataLoaded.onNetworkDataLoadFailed();
    }

    /**
     * Entry point: stores the context and listener before the first request, because the callbacks
     * read both fields.
     */
    public void loadDataFromServer(Context context, OnNetworkDataLoaded onNetworkDataLoaded) {
        mContext = context;
        this.mOnNetworkDataLoaded = onNetworkDataLoaded;
        invokeLiveCamsAPI(context);
    }
}
