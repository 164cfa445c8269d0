/*
 * Gathers stateless static helpers. The only shared state is the Retrofit client, which is built
 * on the first call and then reused under the class lock.
 */
package f.c.a.a.g.a;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.helpers.ScreenSize;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The caller-ID app's static helpers, merged into one class by R8. */
public class oo1 {
    private static Retrofit retrofit;

    /** The data API client; its base URL is the callerid_data_api_url setting. */
    public static synchronized Retrofit c() {
        // Built once, and the base URL is read only on that first call. FlowManager must already
        // hold a context by then.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(FlowManager.getContext().getString(R.string.callerid_data_api_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ScreenSize a(WindowManager windowManager) {
        Point point = new Point();
        // Fills in the display's usable area, which can be smaller than the physical screen
        // because of system bars.
        windowManager.getDefaultDisplay().getSize(point);
        ScreenSize size = new ScreenSize();
        size.width = point.x;
        size.height = point.y;
        return size;
    }

    /** True when a network connection is up. */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** dp to pixels. */
    public static float a(Context context, float dp) {
        // Example: 16 dp at density 2.0 gives 32.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Pixels to dp. */
    public static int a(int px, Context context) {
        // The int cast truncates: 45 px at density 2.0 gives 22, not 22.5 or 23.
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static f.c.a.a.i.a a(LatLng target, float zoom) {
        // Tilt and bearing are fixed at 0, so the camera looks straight down with north up.
        return new f.c.a.a.i.a(new CameraPosition(target, zoom, 0.0f, 0.0f));
    }

    public static f.c.a.a.i.a a(CameraPosition position) {
        return new f.c.a.a.i.a(position);
    }

    /** A coordinate with six decimals. */
    public static String a(double coordinate) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 12.3456789
        // gives 12.345679.
        return String.format(Locale.US, "%.6f", coordinate);
    }
}
