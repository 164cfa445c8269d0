/*
 * Keeps a status tile's binding together with its adapter, and reports the tile's position at the
 * moment of the call.
 */
package holders;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemWaStatusBinding;
import com.example.downloader.ui.whatsapp.status.adapter.StatusAdapter;

import recycler.BaseViewHolder;

/**
 * One status tile of StatusAdapter; position() is read by the tile's click actions when clicked.
 */
public final class StatusViewHolder extends BaseViewHolder {
    public final StatusAdapter adapter;
    public final ItemWaStatusBinding binding;

    public StatusViewHolder(StatusAdapter adapter, ItemWaStatusBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }

    public final int position() {
        // Returns -1 while the holder is unbound or its layout is pending.
        return getBindingAdapterPosition();
    }
}
