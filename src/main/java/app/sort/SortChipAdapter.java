/*
 * RecyclerView adapter that shows a fixed list of four sort labels as chips. Each row is inflated
 * from item_sort_chip, whose root must be a TextView. On bind the chip gets its label, a selected
 * state when its position matches selected, and a new SortChipClickListener tied to this adapter
 * and the holder.
 */
package app.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemSortChipBinding;

import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.collections.CollectionsKt;

import checks.NullChecks;

import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

public final class SortChipAdapter extends BaseAdapter {
    public final ViewCallback listener;
    public final List labels;
    /**
     * Left at 0 by default, so the first label, "All", is the selected chip until something
     * assigns another index.
     */
    public int selected;

    public SortChipAdapter(ViewCallback viewCallback) {
        this.listener = viewCallback;
        Utils utils = Utils.INSTANCE;
        this.labels = CollectionsKt.listOf(new String[]{"All", "Facebook", "Instagram", "Tiktok"});
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        NullChecks.checkNotNullParameter("parent", recyclerView);
        View rootView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_sort_chip, recyclerView, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout root is cast straight to TextView, so a root of any other type throws
        // ClassCastException here.
        TextView textView = (TextView) rootView;
        return new ChipViewHolder(this, ItemSortChipBinding.bind(textView));
    }

    @Override
    public final int getItemCount() {
        return this.labels.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ChipViewHolder chipViewHolder = (ChipViewHolder) baseViewHolder;
        String str = (String) this.labels.get(i);
        NullChecks.checkNotNullParameter("name", str);
        ItemSortChipBinding binding = chipViewHolder.binding;
        binding.getRoot().setText(str);
        // Selection is only drawn here, so a new selected value shows on a chip once that row is
        // bound again.
        binding.getRoot().setSelected(chipViewHolder.getAdapterPosition() == chipViewHolder.owner.selected);
        binding.getRoot().setOnClickListener(new SortChipClickListener(chipViewHolder.owner, chipViewHolder));
    }
}
