/*
 * Looks the trimmed text of countryInput up in the view model's areaCodeList, matching names
 * without regard to case. The first match fills tvCountryInfo and shows layoutCountryInfo; no
 * match, or no list loaded yet, shows a short toast instead.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;

import java.util.ArrayList;

/** Shows the dial code of the country typed or picked in the country box. */
public class IsdSearchClickListener implements View.OnClickListener {
    private final ActivityDisplayAreaCode activity;

    public IsdSearchClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming lets a name typed with a trailing space, such as "Chile ", still match "Chile".
        String name = activity.countryInput.getText().toString().trim();
        ArrayList<Country> countries = activity.viewModel.areaCodeList.getValue();
        if (countries != null) {
            for (Country country : countries) {
                // The typed name is the receiver, so a country whose name is null simply never
                // matches.
                if (name.equalsIgnoreCase(country.getName())) {
                    ((TextView) activity.findViewById(R.id.tvCountryInfo)).setText(country.getName() + ": " + country.getDialCode());
                    activity.layoutCountryInfo.setVisibility(View.VISIBLE);
                    // Returning here skips the toast below, which runs only when no country
                    // matched.
                    return;
                }
            }
        }
        Toast.makeText(activity, "Country not found", Toast.LENGTH_SHORT).show();
    }
}
