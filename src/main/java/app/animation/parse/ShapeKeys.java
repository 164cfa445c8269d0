/*
 * Holds the JSON keys nm, p, s, r and hd, in this order, as one shared static.
 */
package app.animation.parse;

import com.google.android.gms.internal.measurement.j3_2;

public abstract class ShapeKeys {
   public static final j3_2 KEYS = j3_2.r("nm", "p", "s", "r", "hd");
}
