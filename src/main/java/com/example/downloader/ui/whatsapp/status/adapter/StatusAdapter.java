/*
 * Shows Status items as cells with a thumbnail, a play badge for videos and a download icon.
 * BaseListAdapter keeps the current list and diffs submitted lists with the shared callback.
 * onCreateViewHolder inflates the cell and checks that each required child exists.
 * onBindViewHolder fills the cell and sets open and save click actions built from the adapter, the
 * status and the holder. The callback passed to the constructor is stored for use beyond this
 * file.
 */
package com.example.downloader.ui.whatsapp.status.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import interfaces.StatusActions;

import com.bumptech.glide.Glide;
import com.example.downloader.ui.whatsapp.status.model.Status;
import com.google.android.material.imageview.ShapeableImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.adapters.ItemDiffCallback;

import app.extensions.AppExtensions;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import holders.StatusViewHolder;

import lists.BaseListAdapter;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemWaStatusBinding;

import recycler.BaseViewHolder;

public final class StatusAdapter
extends BaseListAdapter {
    /**
     * One static diff callback is shared by every adapter instance.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(11);
    /**
     * Bind only ever hides the download icon and never makes it visible, so setting this back to
     * false does not show icons on cells already hidden.
     */
    public boolean hideDownloadButton;
    public final StatusActions callback;

    public StatusAdapter(StatusActions statusCallback) {
        super(DIFF_CALLBACK);
        NullChecks.checkNotNullParameter("callback", statusCallback);
        this.callback = statusCallback;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int n) {
        StatusViewHolder viewHolder = (StatusViewHolder) baseViewHolder;
        // The position comes from RecyclerView and stays below getItemCount, which counts this
        // same list.
        Object e = this.getCurrentList().get(n);
        NullChecks.checkNotNullExpressionValue("get(...)", e);
        Status status = (Status) e;
        ItemWaStatusBinding itemMenuBinding = viewHolder.binding;
        // Glide ties the load to the image view, so a recycled cell drops the old request; the
        // next line uses 0 and 8, View.VISIBLE and View.GONE, to show the play badge only for
        // videos.
        Glide.with(((ShapeableImageView) itemMenuBinding.imageView).getContext()).load(status.getUri()).into((ShapeableImageView) itemMenuBinding.imageView);
        ((ImageView) itemMenuBinding.imageViewPlay).setVisibility(status.isVideo() ? 0 : 8);
        // The holder was created with this adapter in onCreateViewHolder, so this is the same
        // object as this.
        StatusAdapter adapter = viewHolder.adapter;
        if (adapter.hideDownloadButton) {
            ((ImageView) itemMenuBinding.imageViewDownload).setVisibility(8);
        }
        ((ImageView) itemMenuBinding.imageViewDownload).setImageResource(status.isDownloaded() ? R.drawable.ic_downloaded_wa : R.drawable.ic_download_wa);
        ConstraintLayout root = itemMenuBinding.getRoot();
        NullChecks.checkNotNullExpressionValue("getRoot(...)", root);
        // Listeners are replaced on every bind so a recycled holder acts on the status it now
        // shows, not the one it held before.
        root.setOnClickListener(new StatusOpenAction(adapter, status, viewHolder)::invoke);
        ImageView imageViewDownload = (ImageView) itemMenuBinding.imageViewDownload;
        NullChecks.checkNotNullExpressionValue("imageViewDownload", imageViewDownload);
        imageViewDownload.setOnClickListener(new StatusSaveAction(adapter, status, viewHolder)::invoke);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int n) {
        NullChecks.checkNotNullParameter("parent", parent);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wa_status, parent, false);
        // id follows each lookup so the exception names the first required child missing from the
        // layout.
        int id = R.id.imageView;
        ShapeableImageView imageView = ViewBindings.findChildViewById(itemView, R.id.imageView);
        if (imageView != null) {
            id = R.id.imageViewDownload;
            ImageView imageViewDownload = ViewBindings.findChildViewById(itemView, R.id.imageViewDownload);
            if (imageViewDownload != null) {
                id = R.id.imageViewPlay;
                ImageView imageViewPlay = ViewBindings.findChildViewById(itemView, R.id.imageViewPlay);
                if (imageViewPlay != null) {
                    ConstraintLayout root = (ConstraintLayout) itemView;
                    ItemWaStatusBinding itemMenuBinding = ItemWaStatusBinding.bind(root);
                    return new StatusViewHolder(this, itemMenuBinding);
                }
            }
        }
        // If imageView is found but imageViewDownload is not, id still holds the download icon's
        // ID and the message names that resource.
        String message = "Missing required view with ID: ".concat(itemView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final int getItemCount() {
        // Reports the size of the list last applied by the diff, not a list still being diffed.
        return this.getCurrentList().size();
    }
}
