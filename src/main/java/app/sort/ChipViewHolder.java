/*
 * Holder for one sort chip row that keeps the chip's view binding and the owning SortChipAdapter,
 * so binding can compare the row's position with the adapter's selected index.
 */
package app.sort;

import android.widget.TextView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemSortChipBinding;

import recycler.BaseViewHolder;

public final class ChipViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;
    public final ItemSortChipBinding binding;
    public final SortChipAdapter owner;

    public ChipViewHolder(SortChipAdapter sortChipAdapter, ItemSortChipBinding binding) {
        super(binding.getRoot());
        this.owner = sortChipAdapter;
        this.binding = binding;
    }
}
