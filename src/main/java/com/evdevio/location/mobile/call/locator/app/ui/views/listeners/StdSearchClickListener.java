/*
 * Looks the trimmed text of cityInput up in the view model's countryCodes list, matching names
 * without regard to case. The first match fills tvCityInfo with its name and getsTDCode value and
 * shows layoutCityInfo; no match, or no list yet, shows a short toast.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.City;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

import java.util.ArrayList;

/** Shows the area code of the city typed or picked in the city box. */
public class StdSearchClickListener implements View.OnClickListener {
    private final ActivityDisplayAreaCode activity;

    public StdSearchClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming drops spaces left around a typed or picked name, so "Pune " still matches
        // "Pune".
        String name = activity.cityInput.getText().toString().trim();
        ArrayList<City> cities = activity.viewModel.countryCodes.getValue();
        if (cities != null) {
            for (City city : cities) {
                // Here the city's name is the receiver, so every listed city must carry a non-null
                // name.
                if (city.getName().equalsIgnoreCase(name)) {
                    ((TextView) activity.findViewById(R.id.tvCityInfo)).setText(city.getName() + ": " + city.getsTDCode());
                    activity.layoutCityInfo.setVisibility(View.VISIBLE);
                    // Stops at the first match, so of two cities with the same name only the
                    // earlier one in the list is shown, and the toast is skipped.
                    return;
                }
            }
        }
        Toast.makeText(activity, "City not found", Toast.LENGTH_SHORT).show();
    }
}
