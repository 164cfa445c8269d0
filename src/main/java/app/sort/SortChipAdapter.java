package app.sort;

import android.support.v4.media.d_2;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ActionClickListener;

import bindings.RootBinding;

import callbacks.ViewCallback;

import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import contracts.UriListContracts;

import checks.NullChecks;

import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

/**
 * Lists the fixed platform filters as chips, with selected marking the single highlighted
 * position.
 */
public final class SortChipAdapter extends BaseAdapter {
    public final ViewCallback listener;
    public final List labels;
    public int selected;

    public SortChipAdapter(ViewCallback viewCallback) {
        this.listener = viewCallback;
        Utils utils = Utils.INSTANCE;
        // The order of these labels gives the positions that selected and the click handler refer
        // to, with All at index 0.
        this.labels = UriListContracts.listOf(new String[]{"All", "Facebook", "Instagram", "Tiktok"});
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        NullChecks.checkNotNullParameter("parent", recyclerView);
        View rootView = d_2.b(recyclerView, R.layout.item_sort_chip, recyclerView, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        TextView textView = (TextView) rootView;
        // The root view must be the TextView itself, because the holder casts binding.root to
        // TextView.
        return new ChipViewHolder(this, new RootBinding(textView, 20));
    }

    @Override
    public final int getItemCount() {
        // Always four entries, because the label list is fixed when the adapter is built.
        return this.labels.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        ChipViewHolder chipViewHolder = (ChipViewHolder) baseViewHolder;
        String str = (String) this.labels.get(i);
        NullChecks.checkNotNullParameter("name", str);
        RootBinding binding = chipViewHolder.binding;
        ((TextView) binding.root).setText(str);
        ((TextView) binding.root).setSelected(chipViewHolder.getAdapterPosition() == chipViewHolder.owner.selected);
        ((TextView) binding.root).setOnClickListener(new ActionClickListener(chipViewHolder.owner, 2, chipViewHolder));
    }
}
