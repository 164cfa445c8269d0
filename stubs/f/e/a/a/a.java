// Stand-in for nabinbhandari Android-Permissions' PermissionHandler (R8 name f.e.a.a.a):
// a() = onGranted, a(context, denied) = onDenied.
package f.e.a.a;

import android.content.Context;

import java.util.ArrayList;

public abstract class a {
    public abstract void a();

    public void a(Context context, ArrayList<String> deniedPermissions) {
    }
}
