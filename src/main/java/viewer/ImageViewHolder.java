/*
 * A RecyclerView holder over a ZoomImageBinding whose root becomes the item view.
 */
package viewer;

import app.ui.adapters.MultiTypeAdapter;
import app.ui.binding.ZoomImageBinding;

import recycler.BaseViewHolder;

/**
 * One full-screen image of MultiTypeAdapter's image list (item_image_view_status), with the adapter
 * whose listener its taps reach.
 */
public final class ImageViewHolder extends BaseViewHolder {
    public final MultiTypeAdapter adapter;
    public final ZoomImageBinding binding;

    public ImageViewHolder(MultiTypeAdapter adapter, ZoomImageBinding binding) {
        // The binding's root is the item view itself, so recycling reuses exactly these bound
        // views.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
