/*
 * Singleton flag supplier returning a String from a static accessor; it makes the same preparatory
 * call as LongFlagSupplier but reads a different field.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.g8_2;

import java.util.List;

public final class StringFlagSupplier implements FlagSupplier {
    public static final StringFlagSupplier INSTANCE = new StringFlagSupplier();

    @Override
    public final Object get() {
        List flags = FlagRegistry.flags;
        e8_2.z.zza();
        return (String) g8_2.e.b();
    }
}
