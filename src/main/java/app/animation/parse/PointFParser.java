/*
 * Reads a point from JSON, scaled by f. Arrays and objects go to PointReader.readPoint, while a
 * bare number starts two numbers read straight into a PointF. The class also closes Handle values
 * as a Mapper and supplies a Long flag value.
 */
package app.animation.parse;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.parser.moshi.JsonReader$Token;
import com.google.android.gms.internal.measurement.k6_2;
import com.google.android.gms.internal.measurement.m6_2;

import java.util.List;

import flags.FlagRegistry;
import flags.FlagSupplier;
import function.Mapper;
import io.Handle;

public final class PointFParser implements ValueParser, Mapper, FlagSupplier {
   public static final PointFParser VALUE_PARSER = new PointFParser();
   public static final PointFParser MAPPER = new PointFParser();
   public static final PointFParser FLAG_SUPPLIER = new PointFParser();

   @Override
   public final Object parse(JsonReader reader, float f) {
      JsonReader$Token token = reader.peek();
      if (token == JsonReader$Token.BEGIN_ARRAY) {
         return PointReader.readPoint(reader, f);
      }
      if (token == JsonReader$Token.BEGIN_OBJECT) {
         return PointReader.readPoint(reader, f);
      }
      // Bare-number form: two reads take x then y from the enclosing container, each multiplied by
      // f, and further values there are skipped; 3, 4 with f = 2 gives PointF(6, 8).
      if (token == JsonReader$Token.NUMBER) {
         PointF pointF = new PointF((float) reader.nextDouble() * f, (float) reader.nextDouble() * f);
         while(reader.hasNext()) {
            reader.skipValue();
         }
         return pointF;
      }
      // Strings, booleans, nulls and any other token are rejected, with the token named in the
      // message.
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
   }

   @Override
   public final Object apply(Object obj) {
      ((Handle) obj).close();
      return null;
   }

   @Override
   public final Object zza() {
      List list = FlagRegistry.entries;
      ((m6_2) k6_2.z.zza()).getClass();
      return Long.valueOf(((Long) m6_2.b.b()).longValue());
   }
}
