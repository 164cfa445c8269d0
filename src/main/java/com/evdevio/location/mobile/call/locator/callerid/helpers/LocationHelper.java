/*
 * Asks GPS, then network, for a cached fix and passes the first one found to the listener at once;
 * with neither, it requests one network update delivered on the main looper.
 */
package com.evdevio.location.mobile.call.locator.callerid.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

/** Hands the last known (or next) device location to the listener; the screen has checked the permission. */
public class LocationHelper {
    public interface OnLocationListener {
        void onLocationFound(Location location);
    }

    private final LocationManager locationManager;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocation(OnLocationListener listener) {
        try {
            // GPS is tried first, so its cached fix wins even if the network one is newer.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationFound(last);
                    return;
                }
            }
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, listener::onLocationFound, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listener.onLocationFound(null);
        }
    }
}
