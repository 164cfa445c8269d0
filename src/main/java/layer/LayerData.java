/*
 * Carries a layer's header, child list, WrappedSource matte and name as final fields. The
 * constructor keeps the given references as they are, with no copying or null checks, so the
 * caller still owns the children list.
 */
package layer;

import java.util.Collections;
import java.util.List;

import binding.ItemMenuBinding;

public final class LayerData {
    public static final int NO_FLAGS = 0;
    public final LayerHeader header;
    public final List children;
    public final WrappedSource matte;
    public final String name;

    static {
        Collections.unmodifiableList((List) new ItemMenuBinding(18).items);
    }

    public LayerData(LayerHeader header, List children, WrappedSource matte, String name) {
        this.header = header;
        this.children = children;
        this.matte = matte;
        this.name = name;
    }
}
