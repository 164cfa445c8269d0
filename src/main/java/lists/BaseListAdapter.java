/*
 * Base for list adapters that compare their items with a DiffUtil callback. Subclasses implement
 * the RecyclerView-typed onCreateViewHolder, and the final ViewGroup overload forwards to it.
 */
package lists;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;

/**
 * The list adapter base StatusAdapter extends (an R8-merged name): a ListAdapter whose holders are
 * created with the RecyclerView as their parent.
 */
public abstract class BaseListAdapter extends ListAdapter<Object, BaseViewHolder> {
    protected BaseListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    public abstract BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView always passes itself as the parent, so this cast holds for any adapter
        // attached to a RecyclerView.
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }
}
