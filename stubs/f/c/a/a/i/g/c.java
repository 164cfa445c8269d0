// Stand-in for Google Maps' RuntimeRemoteException (R8 name f.c.a.a.i.g.c).
package f.c.a.a.i.g;

import android.os.RemoteException;

public final class c extends RuntimeException {
    public c(RemoteException cause) {
        super(cause);
    }
}
