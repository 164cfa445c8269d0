/*
 * Moves the chip selection to the tapped holder, then reports the new position as the sort order.
 */
package app.sort;

import android.view.View;

/**
 * A tapped sort chip (kind 2 of the merged ActionClickListener): it becomes the selected chip and
 * its position is the sort order handed to the adapter's listener.
 */
public final class SortChipClickListener implements View.OnClickListener {
    public final SortChipAdapter adapter;
    public final ChipViewHolder holder;

    public SortChipClickListener(SortChipAdapter adapter, ChipViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Saved first so the previously selected chip is redrawn as unselected.
        int previous = adapter.selected;
        adapter.selected = holder.getAdapterPosition();
        // For example, moving from chip 0 to chip 2 redraws rows 0 and 2.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selected);
        // The adapter's listener must be set, because it is called without a null check.
        adapter.listener.onOrderBy(holder.getAdapterPosition());
    }
}
