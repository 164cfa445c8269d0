// Stand-in for Google Maps' CameraUpdate (R8 name f.c.a.a.i.a).
package f.c.a.a.i;

import com.google.android.gms.maps.model.CameraPosition;

public final class a {
    public final CameraPosition position;

    public a(CameraPosition position) {
        this.position = position;
    }
}
