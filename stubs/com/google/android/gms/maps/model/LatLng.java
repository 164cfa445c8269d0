// Stand-in for Google Maps' LatLng (fields under their R8 names: e_4 = latitude, f = longitude).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double e_4;
    public final double f;

    /**
     * Latitude is not clamped and longitude is not wrapped here, though the real class does both.
     */
    public LatLng(double latitude, double longitude) {
        this.e_4 = latitude;
        this.f = longitude;
    }
}
