/*
 * Holds the JSON keys nm, r and hd, in this order, as one shared static.
 */
package app.animation.parse;

import com.google.android.gms.internal.measurement.j3_2;

public abstract class RoundedKeys {
   public static final j3_2 KEYS = j3_2.r("nm", "r", "hd");
}
