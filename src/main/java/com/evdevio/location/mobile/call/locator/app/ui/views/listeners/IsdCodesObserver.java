/*
 * Observes the country list and, on each change, rebuilds the suggestion adapter of countryInput
 * from the country names, keeping the list's order.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

import java.util.ArrayList;

/** Offers the countries in the country search box. */
public class IsdCodesObserver implements Observer<ArrayList<Country>> {
    private final ActivityDisplayAreaCode activity;

    public IsdCodesObserver(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ArrayList<Country> countries) {
        ArrayList<String> names = new ArrayList<>();
        for (Country country : countries) {
            names.add(country.getName());
        }
        // A fresh adapter replaces the old one on every change, so names from two lists are never
        // mixed; an empty list leaves the box with no suggestions.
        activity.countryInput.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_dropdown_item_1line, names));
    }
}
