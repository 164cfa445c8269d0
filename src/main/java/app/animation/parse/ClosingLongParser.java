/*
 * Bundles three unrelated callbacks in one stateless class: a JSON value parser that hands off to
 * PointReader.readPoint, a mapper that closes a Handle, and a flag supplier that returns a Long.
 * Each public static is a separate but interchangeable instance.
 */
package app.animation.parse;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.m6_2;

import java.util.List;

import flags.FlagRegistry;
import flags.FlagSupplier;
import function.Mapper;
import io.Handle;
import runtime.Unit;

public final class ClosingLongParser implements ValueParser, Mapper, FlagSupplier {
   public static final ClosingLongParser VALUE_PARSER = new ClosingLongParser();
   public static final ClosingLongParser MAPPER = new ClosingLongParser();
   public static final ClosingLongParser FLAG_SUPPLIER = new ClosingLongParser();

   @Override
   public final Object parse(JsonReader reader, float f) {
      return PointReader.readPoint(reader, f);
   }

   /**
    * Closes the argument, which must be a Handle or a ClassCastException is thrown, and always
    * returns Unit.INSTANCE.
    */
   @Override
   public final Object apply(Object obj) {
      ((Handle) obj).close();
      return Unit.INSTANCE;
   }

   @Override
   public final Object zza() {
      List list = FlagRegistry.entries;
      ((m6_2) k6_2.z.zza()).getClass();
      // The getClass() call above throws NullPointerException if zza() returned null.
      return Long.valueOf(((Long) m6_2.g.b()).longValue());
   }
}
