/*
 * Holds the JSON keys nm, c, o, tr and hd, in this order, as one shared static.
 */
package app.animation.parse;

import com.google.android.gms.internal.measurement.j3_2;

public abstract class TransformKeys {
   public static final j3_2 KEYS = j3_2.r("nm", "c", "o", "tr", "hd");
}
