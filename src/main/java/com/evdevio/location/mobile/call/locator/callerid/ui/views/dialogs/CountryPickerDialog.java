/*
 * Shows a list of countries with their dial codes in a dialog, built from the view model's current
 * list, and reports the tapped country to a listener.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;
import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodel.CountryViewModel;

import java.util.ArrayList;
import java.util.List;

/** Lists the stored countries with their dial codes; a tap hands the country to the listener. */
public class CountryPickerDialog extends Dialog {
    /**
     * Gets the Country whose row was tapped.
     */
    public interface CountrySelectListener {
        void onCountrySelected(Country country);
    }

    private final CountrySelectListener listener;
    private final CountryViewModel viewModel;
    /**
     * Created in onCreate, so it is null until the dialog is first shown.
     */
    public ListView listView;

    public CountryPickerDialog(Activity activity, CountrySelectListener listener, CountryViewModel viewModel) {
        super(activity);
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the live data's value once, when the dialog is created, so later changes to the
        // list don't update the rows.
        List<Country> countries = viewModel.getCountries().getValue();
        // A null value, meaning nothing has been loaded yet, gives an empty list and so an empty
        // dialog instead of a crash.
        final List<Country> list = countries == null ? new ArrayList<>() : countries;
        List<String> rows = new ArrayList<>();
        for (Country country : list) {
            // Each row reads as the name and the code in brackets, such as "France (+33)", given
            // that form of getDialCode.
            rows.add(country.getName() + " (" + country.getDialCode() + ")");
        }
        listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        // The row strings and the list share one order, so a row's position picks the same Country
        // from the list; unlike PositionDialog, the dialog isn't dismissed here.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onCountrySelected(list.get(position)));
        setContentView(listView);
    }
}
