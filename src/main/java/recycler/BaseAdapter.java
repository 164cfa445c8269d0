/*
 * Shared base for the app's own RecyclerView adapters.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of the app's own adapters: they create their holders from the RecyclerView itself, and
 * refresh() redraws the whole list after its items were replaced.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is the RecyclerView itself, so the cast holds whenever the adapter is
        // attached to one.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    /**
     * Redraws every row because no changed positions are known; call it only after the whole item
     * set has been replaced.
     */
    @SuppressWarnings("NotifyDataSetChanged")
    public final void refresh() {
        notifyDataSetChanged();
    }
}
