// Stand-in for Google Maps' MarkerOptions (fields under their R8 names: e_4 = position,
// f_3 = title, g = snippet).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public LatLng e_4;
    public String f_3;
    public String g;
}
