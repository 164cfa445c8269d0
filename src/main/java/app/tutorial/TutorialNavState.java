/*
 * View holder built on a binding's root view, keeping the binding itself as a field.
 */
package app.tutorial;

import app.list.BaseViewHolder;

import app.binding.ItemMenuBinding;

public final class TutorialNavState extends BaseViewHolder {

    public final ItemMenuBinding navigation;

    public TutorialNavState(ItemMenuBinding item) {
        super(item.getRoot());
        this.navigation = item;
    }
}
