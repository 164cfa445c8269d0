/*
 * Collects the context, ActivityManager and display metrics, and derives a multiplier from the API
 * level and the device's RAM class.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import support.ValueHolder;

public final class MemorySizeSettings {

    public final Context context;
    public final ActivityManager activityManager;
    public final ValueHolder screenDimensions;
    /**
     * 4 below Android O (API 26), 1 from O on.
     */
    public static final int BYTES_PER_PIXEL = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;
    public float multiplier = BYTES_PER_PIXEL;

    public MemorySizeSettings(Context context) {
        this.context = context;
        activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        screenDimensions =
                new ValueHolder(
                        context.getResources().getDisplayMetrics(),
                        17);

        // Low-RAM devices on O or later get a multiplier of 0 instead of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activityManager.isLowRamDevice()) {
            multiplier = 0;
        }
    }
}
