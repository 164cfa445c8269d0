// Stand-in for the pre-v20 Mobile Ads SDK's R8-merged helpers (e.y.t): a = checkNotNull,
// c and d = the SDK's error logger.
package e.y;

import android.util.Log;

public class t {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
