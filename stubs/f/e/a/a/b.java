// Stand-in for nabinbhandari Android-Permissions' Permissions.check (R8 name f.e.a.a.b.a) and its
// Options (b.a; g = rationale dialog title, f = settings dialog title). It asks for nothing itself:
// it reports to the handler which permissions are already granted.
package f.e.a.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class b {
    public static class a {
        public String g;
        public String f;
    }

    /**
     * The rationale text and options are never used, while the library shows them in its dialogs.
     */
    public static void a(Context context, String[] permissions, String rationale, a options, f.e.a.a.a handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.a();
        } else {
            handler.a(context, denied);
        }
    }

    /** check(context, permission, rationale, handler): one permission, default options. */
    public static void a(Context context, String permission, String rationale, f.e.a.a.a handler) {
        a(context, new String[]{permission}, rationale, null, handler);
    }
}
