/*
 * Singleton flag supplier for a boolean: get() triggers a static preparatory call first, then
 * returns the Boolean held by a static accessor.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.k8_2;
import com.google.android.gms.internal.measurement.m8_2;

import java.util.List;

public final class ThirdBooleanFlagSupplier implements FlagSupplier {
    public static final ThirdBooleanFlagSupplier INSTANCE = new ThirdBooleanFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        k8_2.z.y.zza();
        return ((Boolean) m8_2.a.b()).booleanValue();
    }
}
