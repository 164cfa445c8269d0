package com.evdevio.location.mobile.call.locator.app.ui.viewmodel;

import com.evdevio.location.mobile.call.locator.callerid.ui.viewmodel.CountryViewModel;

/** The home-country picker's countries. */
public class HomeCountryViewModel extends CountryViewModel {
}
