// Stand-in for Google Maps' GoogleMap (R8 name f.c.a.a.i.b): no tiles are drawn; it keeps the
// camera, markers and settings it is given. a = the map delegate, a(update) = moveCamera,
// a(options) = addMarker.
package f.c.a.a.i;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class b {
    public final Delegate a = new Delegate();
    public CameraPosition camera;

    public void a(f.c.a.a.i.a update) {
        camera = update.position;
    }

    /**
     * Returns the options themselves, where Google Maps' addMarker returns a new Marker.
     */
    public MarkerOptions a(MarkerOptions options) {
        a.markers.add(options);
        return options;
    }

    public static final class Delegate {
        public final List<MarkerOptions> markers = new ArrayList<>();
        public boolean myLocationEnabled;
        public int mapType = 1;

        public void clear() throws RemoteException {
            markers.clear();
        }

        public void h(boolean enabled) throws RemoteException {
            myLocationEnabled = enabled;
        }

        public void d(int type) throws RemoteException {
            mapType = type;
        }
    }
}
