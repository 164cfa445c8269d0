/*
 * Singleton flag supplier: get() makes a static preparatory call, then returns the Boolean read
 * from a static accessor, boxed as Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.q8_2;
import com.google.android.gms.internal.measurement.s8_2;

import java.util.List;

public final class AltBooleanFlagSupplier implements FlagSupplier {
    public static final AltBooleanFlagSupplier INSTANCE = new AltBooleanFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        q8_2.z.y.zza();
        return ((Boolean) s8_2.a.b()).booleanValue();
    }
}
