// Stand-in for Play services' permission-check helper (R8 name f.c.a.a.d.c.d): a = checkSelfPermission.
package f.c.a.a.d.c;

import android.content.Context;
import android.os.Process;

public class d {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
