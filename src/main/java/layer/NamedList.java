/*
 * Pairs a label with a list of values; both are final and stored exactly as passed, so later
 * changes to the list show through.
 */
package layer;

import billing.BillingBroadcastManager;

import java.util.Collections;
import java.util.List;

public final class NamedList {
    public static final int COUNT_NONE = 0;
    public final String label;
    public final List values;

    static {
        Collections.unmodifiableList((List) new BillingBroadcastManager(26).items);
    }

    public NamedList(String label, List values) {
        this.label = label;
        this.values = values;
    }
}
