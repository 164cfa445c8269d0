/*
 * Singleton flag supplier whose get() runs a static preparatory call, then unboxes a Boolean from
 * a static accessor and returns it as Object.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.i9_2;
import com.google.android.gms.internal.measurement.k9_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        i9_2.z.y.zza();
        return ((Boolean) k9_2.a.b()).booleanValue();
    }
}
