/*
 * Parses a pair of percentages from JSON into a Scale2D scaled by the caller's factor. The class
 * also serves as an identity Mapper for Handle values and as a supplier of a Long flag value.
 */
package app.animation.parse;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.m6_2;

import java.util.List;

import flags.FlagRegistry;
import flags.FlagSupplier;
import function.Mapper;
import io.Handle;
import value.Scale2D;

public final class PercentPointParser implements ValueParser, Mapper, FlagSupplier {
   public static final PercentPointParser VALUE_PARSER = new PercentPointParser();
   public static final PercentPointParser MAPPER = new PercentPointParser();
   public static final PercentPointParser FLAG_SUPPLIER = new PercentPointParser();

   @Override
   public final Object parse(JsonReader reader, float f) {
      int i;
      // The pair may come wrapped in an array or as two bare numbers in the enclosing container; i
      // records which, so endArray runs only when beginArray did.
      if (reader.peek() == JsonReader$Token.BEGIN_ARRAY) {
         i = 1;
      } else {
         i = 0;
      }
      if (i != 0) {
         reader.beginArray();
      }
      // Example: [50, 200] with f = 2 gives Scale2D(1.0, 4.0).
      float x = (float) reader.nextDouble();
      float y = (float) reader.nextDouble();
      // Drains any values after the first two; without a wrapping array this consumes the rest of
      // the enclosing container.
      while(reader.hasNext()) {
         reader.skipValue();
      }
      if (i != 0) {
         reader.endArray();
      }
      // Values are given in percent.
      return new Scale2D((x / 100.0f) * f, (y / 100.0f) * f);
   }

   /**
    * Only casts, so a non-Handle argument throws ClassCastException; otherwise the same object
    * comes back.
    */
   @Override
   public final Object apply(Object obj) {
      return (Handle)obj;
   }

   @Override
   public final Object zza() {
      List list = FlagRegistry.entries;
      ((m6_2) k6_2.z.zza()).getClass();
      return Long.valueOf(((Long) m6_2.p.b()).longValue());
   }
}
