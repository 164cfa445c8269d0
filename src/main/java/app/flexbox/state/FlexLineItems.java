/*
 * Pairs a list of items with an int index, and the no-argument constructor leaves items null.
 */
package app.flexbox.state;

import java.util.ArrayList;
import java.util.List;

public final class FlexLineItems {

    public List items;
    public int index;

    public FlexLineItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public FlexLineItems() {
    }
}
