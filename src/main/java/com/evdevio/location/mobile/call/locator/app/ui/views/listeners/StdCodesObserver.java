/*
 * Observes the city list and, on each change, rebuilds cityInput's suggestion adapter from the
 * city names, in the order the list holds them.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

import java.util.ArrayList;

/** Offers the country's cities in the city search box. */
public class StdCodesObserver implements Observer<ArrayList<City>> {
    private final ActivityDisplayAreaCode activity;

    public StdCodesObserver(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<City> cities) {
        ArrayList<String> names = new ArrayList<>();
        for (City city : cities) {
            names.add(city.getName());
        }
        // Replacing the adapter each time means names from an earlier list are never offered next
        // to the new ones; an empty list leaves no suggestions.
        activity.cityInput.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, names));
    }
}
