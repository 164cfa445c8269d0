/*
 * Groups a root ConstraintLayout with a RecyclerView, a BillingBroadcastManager kept as
 * headerBinding, and a DialogAdLoadingBinding kept as emptyState. getRoot hands back the root for
 * callers that need the top-level view.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import billing.BillingBroadcastManager;
import app.di.DialogAdLoadingBinding;

public final class ListContainerBinding {
    public final DialogAdLoadingBinding emptyState;
    public final BillingBroadcastManager headerBinding;
    public final RecyclerView listView;
    public final ConstraintLayout root;

    /**
     * The RecyclerView comes before the two nested objects in the argument list, and each lands in
     * its own final field.
     */
    public ListContainerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, BillingBroadcastManager billingBroadcastManager, DialogAdLoadingBinding dialogAdLoadingBinding, int i) {
        this.root = constraintLayout;
        this.listView = recyclerView;
        this.headerBinding = billingBroadcastManager;
        this.emptyState = dialogAdLoadingBinding;
    }

    public final ConstraintLayout getRoot() {
        return this.root;
    }
}
