/*
 * Finds the types that a source class can be mapped to, within a target type.
 */
package app.typemap;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypeRegistry {
    public final ArrayList entries;

    // Every kind starts out with an empty list of mappings.
    public TypeRegistry(int kind) {
        // Both branches build the same empty list, so kind has no effect here.
        if (kind != 1) {
            entries = new ArrayList();
            return;
        }
        entries = new ArrayList();
    }

    public final synchronized ArrayList findCompatible(Class sourceClass, Class targetClass) {
        ArrayList val;

        val = new ArrayList();
        // If the source already fits the target, only the target is returned, and the registered
        // mappings are not checked.
        if (targetClass.isAssignableFrom(sourceClass)) {
            val.add(targetClass);
            return val;
        }
        Iterator iter = entries.iterator();
        while (iter.hasNext()) {
            TypeMapping entry = (TypeMapping) iter.next();
            // A mapping counts when its from type accepts the source and its to type fits the
            // target. The contains check keeps duplicate results out.
            if (entry.from.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(entry.to) && !val.contains(entry.to)) {
                val.add(entry.to);
            }
        }
        return val;
    }
}
