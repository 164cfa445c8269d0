/*
 * Shows a list of Menu entries as rows built from the item_menu layout, each with a title, an icon
 * and a checkbox that is visible on just one entry and checked from the current desktop-mode
 * setting. Taps on the checkbox and on the whole row both go through MenuItemClickListener to the
 * listener given at construction, carrying the entry's title id. The highlighted flag, read at
 * bind time, marks title and icon as selected.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.downloader.adapters.Menu;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemMenuBinding;

public final class MenuAdapter extends BaseAdapter {

    /**
     * Kept as passed in, not copied; the row count follows its size on each call.
     */
    public final List items;
    public final OnMenuItemClickListener listener;
    /**
     * When true, each row bound afterwards gets its title and icon marked selected; a change takes
     * effect only on the next bind.
     */
    public boolean highlighted;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        Menu menu = (Menu) this.items.get(position);
        NullChecks.checkNotNullParameter("item", menu);
        MenuAdapter menuAdapter = menuViewHolder.adapter;
        // The flag is read through the holder's own adapter, which is this adapter for every
        // holder it created.
        boolean highlighted = menuAdapter.highlighted;
        ItemMenuBinding binding = menuViewHolder.binding;
        if (highlighted) {
            ((TextView) binding.textViewTitle).setSelected(true);
            ((ImageView) binding.imageViewIcon).setSelected(true);
        }
        ((TextView) binding.textViewTitle).setText(menu.getTitle());

        // The checkbox is only shown on the desktop mode entry
        ((MaterialCheckBox) binding.checkBox).setVisibility(
                NullChecks.areEqual(
                        ((TextView) binding.textViewTitle).getText(),
                        ((TextView) binding.textViewTitle).getContext().getString(R.string.desktop_mode))
                        ? View.VISIBLE : View.GONE);

        // The checked state is recomputed from the context on every bind, so a desktop-mode change
        // made elsewhere shows once the row is rebound.
        MaterialCheckBox checkBox = (MaterialCheckBox) binding.checkBox;
        Context context = checkBox.getContext();
        NullChecks.checkNotNullExpressionValue("getContext(...)", context);
        checkBox.setChecked(AppExtensions.isDesktopMode(context));

        ((ImageView) binding.imageViewIcon).setImageResource(menu.getIcon());
        ((MaterialCheckBox) binding.checkBox).setOnClickListener(new MenuItemClickListener(menuAdapter, menu, 0));
        ((LinearLayout) binding.getRoot()).setOnClickListener(new MenuItemClickListener(menuAdapter, menu, 1));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        NullChecks.checkNotNullParameter("parent", recyclerView);
        View view = android.support.v4.media.d_2.b(recyclerView, R.layout.item_menu, recyclerView, false);
        // missingId is advanced before each lookup so the exception below names the first required
        // view that is absent; e.g. with checkBox present but imageViewIcon absent, the message
        // carries imageViewIcon's resource name.
        int missingId = R.id.checkBox;
        MaterialCheckBox materialCheckBox = ViewBindings.findChildViewById(view, missingId);
        if (materialCheckBox != null) {
            missingId = R.id.imageViewIcon;
            ImageView imageView = ViewBindings.findChildViewById(view, missingId);
            if (imageView != null) {
                missingId = R.id.textViewTitle;
                TextView textView = ViewBindings.findChildViewById(view, missingId);
                if (textView != null) {
                    // The binding is built only after all three ids are found.
                    return new MenuViewHolder(this, ItemMenuBinding.bind(view));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public MenuAdapter(ArrayList arrayList, OnMenuItemClickListener onMenuItemClickListener) {
        this.items = arrayList;
        this.listener = onMenuItemClickListener;
    }
}
