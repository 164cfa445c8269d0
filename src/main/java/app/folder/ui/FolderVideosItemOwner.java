/*
 * RecyclerView adapter for the downloaded files of a folder; its rows come from an AsyncListDiffer
 * and its selection state lives in selected and selectionMode. Each bind loads the thumbnail with
 * Glide, fills in the title and formatted size, and shows or hides the play icon and selection
 * overlay based on selected. It also installs click, long-click and options listeners that carry
 * the holder, the item and the adapter. Lists are replaced through Store.setItems, and refresh
 * rebinds every row after the selection changes.
 */
package app.folder.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemDiffCallback;
import app.downloads.callbacks.FolderVideosActions;
import app.extensions.AppExtensions;
import app.listeners.MultiActionClickListener;
import app.ui.binding.FileItemBinding;
import app.ui2.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.downloader.models.FileDownloaded;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.AsyncListDiffer;

public final class FolderVideosItemOwner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * SelectionObserver casts this to FolderVideosFragment and calls updateSelection when it is
     * not null.
     */
    public FolderVideosActions listener;
    public boolean selectionMode;
    /**
     * Rows are matched by FileDownloaded.equals through contains, which scans the list on every
     * bind.
     */
    public final ArrayList<FileDownloaded> selected = new ArrayList<>();


    public final AsyncListDiffer<FileDownloaded> differ = new AsyncListDiffer(this, new ItemDiffCallback(7));



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The parent is cast to RecyclerView, so this adapter must be attached to one.
        final FileItemBinding binding = FileItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), (RecyclerView) viewGroup);

        return new FolderVideosHolder(this, binding);
    }


    @Override
    public final int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * Returns the differ's current list, the same one that getCurrentList and currentItems return.
     */
    public final List<FileDownloaded> getCurrentList3() {
        final List<FileDownloaded> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        return currentList;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FolderVideosHolder viewHolder = (FolderVideosHolder) holder;
        final FileDownloaded fileDownloaded = differ.getCurrentList().get(position);
        Log.i("FolderVideosAdapter", "onBindViewHolder: "+fileDownloaded);
        Intrinsics.checkNotNull(fileDownloaded);

        // audio/mp4 files use the music thumbnail and all other files the plain one, as both
        // placeholder and error image.
        final int errorRes = Intrinsics.areEqual(fileDownloaded.getMimeType(), "audio/mp4") ? R.drawable.thumbnail_music : R.drawable.thumbnail;
        final View root = viewHolder.config.root;
        final RequestBuilder transition = (RequestBuilder) Glide.with(root.getContext()).load(fileDownloaded.getFilePath())
                .placeholder(errorRes);

        ((RequestBuilder) transition.error(errorRes)).into(viewHolder.config.thumbnailView);
        viewHolder.config.titleView.setText(fileDownloaded.getTitle());
        final long size = fileDownloaded.getSize();

        viewHolder.config.infoView.setText(AppExtensions.formatFileSize(size));

        final FolderVideosItemOwner adapter = viewHolder.factory;

        // Selected items hide the play icon and show the selection overlay instead
        if (adapter.selected.contains(fileDownloaded)) {
            // 8 and 0 are View.GONE and View.VISIBLE.
            viewHolder.config.playView.setVisibility( 8);
        }else {
            viewHolder.config.playView.setVisibility( 0);

        }

        viewHolder.config.selectionShadow.setVisibility(adapter.selected.contains(fileDownloaded) ? 0 : 8);
        viewHolder.config.selectionTick.setVisibility(adapter.selected.contains(fileDownloaded) ? 0 : 8);

        // Options are disabled while in selection mode. Every listener is rebuilt on each bind
        // with the current item, so a recycled holder never keeps an earlier item.
        viewHolder.config.optionsView.setEnabled(!adapter.selectionMode);
        viewHolder.config.optionsView.setOnClickListener(new MultiActionClickListener(2,viewHolder,fileDownloaded, adapter));
        viewHolder.config.root.setOnClickListener(new ItemClickListener(viewHolder, fileDownloaded, adapter,viewHolder.config, 2));
        viewHolder.config.root.setOnLongClickListener(new ItemLongClickListener(viewHolder, fileDownloaded, adapter, 1));
    }

    public final List<FileDownloaded> getCurrentList() {
        return differ.getCurrentList();
    }

    public final List<FileDownloaded> currentItems() {
        return differ.getCurrentList();
    }

    public final ArrayList<FileDownloaded> getSelectedItems() {
        return selected;
    }

    /** Set when every shown item was selected at once. */
    public boolean allSelected;

    /** The shown list: read it, or replace it through the differ. */
    public final Store store = new Store();

    public final class Store {
        public final List<FileDownloaded> getItems() {
            return differ.getCurrentList();
        }

        public final void setItems(List<FileDownloaded> items) {
            // Copies the list because AsyncListDiffer ignores a submitted list that is the same
            // instance as its current one, so changes made in place would not be shown.
            differ.submitList(new ArrayList<>(items));
        }
    }

    /** Binds every row again, so selection changes show. */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
