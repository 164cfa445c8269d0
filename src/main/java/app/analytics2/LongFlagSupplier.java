/*
 * Singleton flag supplier whose get() makes a static preparatory call, then returns a Long read
 * from a static accessor, unboxed and reboxed.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.g8_2;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        e8_2.z.zza();
        return ((Long) g8_2.d.b()).longValue();
    }
}
