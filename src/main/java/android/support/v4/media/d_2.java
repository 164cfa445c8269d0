/*
 * Two static helpers. b inflates a layout using its parent's context, and h concatenates two
 * strings.
 */
package android.support.v4.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small helpers the shrinker merged into one class under this name: inflating a row for a list,
 * and joining two strings.
 */
public final class d_2 {
    private d_2() {
    }

    /** Inflates layout with the context of parent, into root when attach is true. */
    public static View b(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // When root is given and attach is false, root still supplies the layout parameters of the
        // inflated view, and the view comes back unattached.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** first followed by second. */
    public static String h(String first, String second) {
        return first + second;
    }
}
