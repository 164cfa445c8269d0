/*
 * Holds a tab row's binding and its adapter, with the binding's root as the row view.
 */
package tabs;

import androidx.recyclerview.widget.RecyclerView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemTabsBinding;
import com.example.downloader.ui.tabs.TabsAdapter;

/** One row of the tab switcher: its binding and the adapter it belongs to. */
public final class TabsAdapterViewHolder extends RecyclerView.ViewHolder {
    public final TabsAdapter adapter;
    public final ItemTabsBinding binding;

    public TabsAdapterViewHolder(TabsAdapter adapter, ItemTabsBinding binding) {
        // super needs the row's root view, so the binding must be inflated before the holder is
        // built.
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
