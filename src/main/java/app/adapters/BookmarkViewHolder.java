/*
 * Row holder for bookmark items: wraps an ItemInfoBinding's root view and keeps the owning
 * ItemAdapter so click handlers can reach it.
 */
package app.adapters;

import app.ui.binding.ItemInfoBinding;

import recycler.BaseViewHolder;

public final class BookmarkViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public final ItemInfoBinding binding;

    public BookmarkViewHolder(ItemAdapter adapter, ItemInfoBinding itemInfoBinding) {
        super(itemInfoBinding.root);
        this.adapter = adapter;
        this.binding = itemInfoBinding;
    }
}
