/*
 * Process-wide static WeakHashMap whose entries go once their keys are otherwise unreachable.
 */
package app.ads2;

import java.util.WeakHashMap;

public abstract class ViewCache {
    public static final WeakHashMap cache = new WeakHashMap<>();
}
