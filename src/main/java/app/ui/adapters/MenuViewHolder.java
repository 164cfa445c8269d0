/*
 * Holds one menu row's binding plus the adapter that created it, whose highlighted flag and
 * listener the row uses; the root LinearLayout becomes the item view.
 */
package app.ui.adapters;

import android.widget.LinearLayout;

import recycler.BaseViewHolder;
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemMenuBinding;

public final class MenuViewHolder extends BaseViewHolder {

    public final MenuAdapter adapter;
    public final ItemMenuBinding binding;

    public MenuViewHolder(MenuAdapter adapter, ItemMenuBinding binding) {
        super((LinearLayout) binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
