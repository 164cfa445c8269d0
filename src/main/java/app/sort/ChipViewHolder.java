package app.sort;

import android.widget.TextView;

import bindings.RootBinding;

import recycler.BaseViewHolder;

/**
 * Holds one sort chip row and keeps its adapter, so a bind can compare its position with the
 * adapter's selected index.
 */
public final class ChipViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public final RootBinding binding;
    public final SortChipAdapter owner;

    public ChipViewHolder(SortChipAdapter sortChipAdapter, RootBinding binding) {
        super((TextView) binding.root);
        this.owner = sortChipAdapter;
        this.binding = binding;
    }
}
