// Stand-in for FirebaseApp (R8 name f.c.c.c): a(context) = initializeApp. No Firebase project is used.
package f.c.c;

import android.content.Context;

public class c {
    private static c instance;

    /**
     * Never null here, unlike Firebase when no default options are configured.
     */
    public static c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }
}
