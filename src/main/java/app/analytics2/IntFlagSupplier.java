/*
 * Singleton flag supplier returning an int: the Long from a static accessor is cast down, so
 * 4294967297L becomes 1.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.n6_2;
import com.google.android.gms.internal.measurement.p6_2;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        n6_2.z.y.zza();
        return (int) ((Long) p6_2.a.b()).longValue();
    }
}
