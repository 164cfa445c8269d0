/*
 * Opens a country picker; the chosen country's name goes into tvCountryNameForSTDSelection and its
 * id into the view model's loadAreaCodes call.
 */
package com.evdevio.location.mobile.call.locator.app.ui.views.listeners;

import android.view.View;

import com.evdevio.location.mobile.call.locator.callerid.ui.views.activities.ActivityDisplayAreaCode;
import com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs.CountryPickerDialog;

/** Picks another country whose cities' codes are listed. */
public class StdCountryClickListener implements View.OnClickListener {
    private final ActivityDisplayAreaCode activity;

    public StdCountryClickListener(ActivityDisplayAreaCode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is kept in the activity field so the callback can dismiss it; the field is
        // assigned before show, so it is set whenever a pick arrives.
        activity.countryPickerDialog = new CountryPickerDialog(activity, country -> {
            activity.tvCountryNameForSTDSelection.setText(country.getName());
            activity.viewModel.loadAreaCodes(country.getCountryId());
            activity.countryPickerDialog.dismiss();
        }, activity.viewModel);
        activity.countryPickerDialog.show();
    }
}
