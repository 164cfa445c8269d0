/*
 * Shows a list of Tab items in a RecyclerView, with each row showing a thumbnail, a page logo, the
 * URL text and an incognito badge, tinted by selected and incognito state. ListAdapter diffs each
 * submitted list with DIFF_CALLBACK: rows with the same id are the same item, and rows that are
 * equal are unchanged. The delete button and the row root get click callbacks that carry the
 * adapter, the holder and the tab. Because the delete button is hidden when only one tab is left,
 * onCurrentListChanged rebinds row 0 when the list shrinks to one.
 */
package com.example.downloader.ui.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemTabsBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import androidx.core.content.ContextCompat;


import app.extensions.AppExtensions;

import java.util.List;

import tabs.TabsAdapterClickListener;
import tabs.TabsAdapterViewHolder;

public final class TabsAdapter extends ListAdapter<Tab, TabsAdapterViewHolder> {

  public final TabsAdapterClickListener clickListener;

  public TabsAdapter(TabsAdapterClickListener tabsAdapterClickListener) {
    super(DIFF_CALLBACK);
    this.clickListener = tabsAdapterClickListener;
  }

  @NonNull
  @Override
  public final TabsAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tabs, parent, false);
    // id tracks the lookup being tried so that the exception names the first missing view; if
    // imageViewLogo is absent, for example, id still holds imageViewLogo when the checks fall
    // through.
    int id = R.id.imageViewDelete;
    ImageView imageViewDelete = ViewBindings.findChildViewById(view, R.id.imageViewDelete);
    if (imageViewDelete != null) {
      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(view, R.id.imageViewLogo);
      if (imageViewLogo != null) {
        id = R.id.imageViewThumbnail;
        ShapeableImageView imageViewThumbnail =
            (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.imageViewThumbnail);
        if (imageViewThumbnail != null) {
          id = R.id.ivIncognito;
          ImageView ivIncognito = ViewBindings.findChildViewById(view, R.id.ivIncognito);
          if (ivIncognito != null) {
            id = R.id.textViewUrl;
            TextView textViewUrl = ViewBindings.findChildViewById(view, R.id.textViewUrl);
            if (textViewUrl != null) {
              ConstraintLayout root = (ConstraintLayout) view;
              ItemTabsBinding binding = ItemTabsBinding.bind(root);
              return new TabsAdapterViewHolder(this, binding);
            }
          }
        }
      }
    }
    // Reached only when one of the five required child views is missing from item_tabs.
    String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }

  @Override
  public final int getItemCount() {
    // Counts the list most recently committed by ListAdapter.
    return super.getCurrentList().size();
  }

  @Override
  public final void onBindViewHolder(@NonNull TabsAdapterViewHolder holder, int i) {
    Tab tab = getCurrentList().get(i);
    NullChecks.checkNotNull(tab);
    // Incognito tabs get the blurred placeholder while their thumbnail loads or when it is
    // unavailable.
    int defaultThumbnail = tab.isIncognito()
        ? R.drawable.tab_thumbnail_blur
        : R.drawable.tab_thumbnail;
    ItemTabsBinding binding = holder.binding;
    Glide.with(((ShapeableImageView) binding.imageViewThumbnail).getContext())
        .load(tab.getThumbnailPath())
        .placeholder(defaultThumbnail)
        .into((ShapeableImageView) binding.imageViewThumbnail);

    // The logo shows ic_splash_small until the page logo URL loads.
    Glide.with(((ImageView) binding.imageViewLogo).getContext())
        .load(tab.getPageLogoUrl())
        .placeholder(R.drawable.ic_splash_small)
        .into((ImageView) binding.imageViewLogo);

    ImageView imageView = (ImageView) binding.ivIncognito;
    // The badge appears only for incognito tabs; the URL text that follows shows the new-tab label
    // in place of about:blank.
    imageView.setVisibility(tab.isIncognito() ? View.VISIBLE : View.GONE);
    ((TextView) binding.textViewUrl).setText(
        NullChecks.areEqual(tab.getPageUrl(), "about:blank")
            ? ((TextView) binding.textViewUrl).getContext().getString(R.string.new_tab)
            : tab.getPageUrl());
    // Selected and normal gives primary, unselected and normal gives light_gray, selected and
    // incognito gives black2, and unselected and incognito gives item_tabs_container_incognito.
    int color = tab.isSelected() & !tab.isIncognito()
        ? R.color.primary
        : (!tab.isSelected() & !tab.isIncognito())
            ? R.color.light_gray
            : (tab.isIncognito() & tab.isSelected())
                ? R.color.black2
                : R.color.item_tabs_container_incognito;

    TabsAdapter adapter = holder.adapter;
    // The last remaining tab cannot be closed, so its delete button is hidden.
    if (adapter.getCurrentList().size() == 1) {
      ImageView imageView2 = (ImageView) binding.imageViewDelete;
      AppExtensions.hide(imageView2);
    } else {
      ImageView imageView3 = (ImageView) binding.imageViewDelete;
      imageView3.setVisibility(View.VISIBLE);
    }
    // Incognito rows swap in their own delete icon.
    if (tab.isIncognito()) {
      ((ImageView) binding.imageViewDelete).setImageResource(R.drawable.ic_delete_tab_incognito);
    }
    View view = binding.getRoot();
    Context context = ((ShapeableImageView) binding.imageViewThumbnail).getContext();
    // The chosen color tints the whole row background, not only the text.
    view.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, color)));

    ((TextView) binding.textViewUrl).setSelected(tab.isSelected());
    ((ImageView) binding.imageViewDelete).setSelected(tab.isSelected());

    ImageView imageView4 = (ImageView) binding.imageViewDelete;

    // The delete button's callback gets the holder as well as the tab.
    AppExtensions.setClickCallback(imageView4, new TabsAdapterBindLambda1(adapter, holder, tab));

    ConstraintLayout root = binding.getRoot();

    // Clicking anywhere else on the row passes only the adapter and the tab.
    AppExtensions.setClickCallback(root, new TabsAdapterBindLambda2(adapter, tab));
  }

  @Override
  public final void onCurrentListChanged(@NonNull List<Tab> previousList,
                                         @NonNull List<Tab> currentList) {
    // When a list of two shrinks to one, the remaining row would otherwise keep its stale visible
    // delete button, so row 0 is rebound to hide it.
    if (currentList.size() == 1) notifyItemChanged(0);
  }


  /**
   * Compares ids to decide identity and full equality to decide whether a row must be rebound.
   */
  public static final DiffUtil.ItemCallback<Tab> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tab>() {
    @Override
    public boolean areItemsTheSame(@NonNull Tab oldItem, @NonNull Tab newItem) {
      return NullChecks.areEqual(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull Tab oldItem, @NonNull Tab newItem) {
      return oldItem.equals(newItem);
    }
  };
}
