/*
 * Shows downloaded files in a RecyclerView, with rows taken from an AsyncListDiffer snapshot and a
 * separate list of selected items that drives each row's selection look. Binding reads the
 * adapter's selectionMode and privateMode flags to enable or hide the options button and to build
 * the thumbnail path. Selection state is changed only through clearSelection, selectAll and
 * setSelectedList, and row clicks are handed to listener objects that receive the holder, the item
 * and this adapter.
 */
package downloaded;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemDiffCallback;
import app.ui.binding.FileItemBinding;
import app.downloads.callbacks.DownloadItemListener;
import app.ui2.ItemClickListener;
import app.extensions.AppExtensions;
import app.listeners.MultiActionClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.downloader.models.FileDownloaded;
import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;


public final class DownloadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final DownloadItemListener clickListener;
    /**
     * Membership is tested with contains, so it relies on FileDownloaded equality, and an entry
     * here can outlive its place in the current list.
     */
    public final ArrayList<FileDownloaded> selectedItems;
    public final AsyncListDiffer<FileDownloaded> differ;
    /**
     * While true, every bound row has its options button disabled.
     */
    public boolean selectionMode;
    /**
     * While true, bound rows are marked selected and their options button is hidden, and private
     * files load from a path built from a shortened title.
     */
    public boolean privateMode;

    public DownloadedAdapter(DownloadItemListener clickListener) {
        super();
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        this.clickListener = clickListener;
        selectedItems = new ArrayList<>();
        // All reads of the displayed list go through differ.getCurrentList(), so the item count, binding and
        // selectAll always see one snapshot.
        AsyncListDiffer<FileDownloaded> listDiffer = new AsyncListDiffer(this, new ItemDiffCallback(3));
        differ = listDiffer;
    }

    @Override
    public final int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        DownloadedViewHolder downloadedViewHolder = (DownloadedViewHolder) baseViewHolder;
        FileDownloaded fileDownloaded = (FileDownloaded) differ.getCurrentList().get(i);
        Log.i("DownloadedAdapter", "onBindViewHolder: " + fileDownloaded);
        Intrinsics.checkNotNull(fileDownloaded);
        DownloadedAdapter downloadedAdapter = downloadedViewHolder.adapter;
        FileItemBinding fileItemBinding = downloadedViewHolder.binding;
        if (downloadedAdapter.privateMode) {
            fileItemBinding.root.setSelected(true);
            fileItemBinding.titleView.setSelected(true);
            fileItemBinding.infoView.setSelected(true);
            fileItemBinding.selectionShadow.setSelected(true);
            ImageView imageView = fileItemBinding.optionsView;
            Intrinsics.checkNotNullExpressionValue(imageView, "imageViewOptions");
            AppExtensions.hide(imageView);
        }
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Intrinsics.checkNotNullExpressionValue(requestOptions, "skipMemoryCache(...)");
        RequestOptions thumbnailOptions = requestOptions;
        // Files typed audio/mp4 get the music thumbnail and every other type gets the generic one;
        // the same drawable is used while loading and on error.
        int thumbnailRes = Intrinsics.areEqual(fileDownloaded.getMimeType(), "audio/mp4") ? R.drawable.thumbnail_music : R.drawable.thumbnail;
        // For a private file in private mode the name passed to Glide is the title run through
        // substringBeforeDot; otherwise it is the full title.
        String substringBeforeDot = (downloadedAdapter.privateMode && fileDownloaded.isPrivate()) ? AppExtensions.substringBeforeDot(fileDownloaded.getTitle()) : fileDownloaded.getTitle();
        // The load path is getFilePath() and the name joined with no separator added between them.
        RequestBuilder request = (RequestBuilder) Glide.with(fileItemBinding.root.getContext()).load(fileDownloaded.getFilePath() + substringBeforeDot).placeholder(thumbnailRes);
        ((RequestBuilder) request.error(thumbnailRes)).into(fileItemBinding.thumbnailView);
        fileItemBinding.titleView.setText(fileDownloaded.getTitle());
        long size = fileDownloaded.getSize();
        fileItemBinding.infoView.setText(AppExtensions.formatFileSize(size));
        // The play badge shows only for unselected video/mp4 items: a selected video gets GONE
        // (8), an unselected video VISIBLE (0), and any other type GONE.
        if (downloadedAdapter.selectedItems.contains(fileDownloaded)) {
            fileItemBinding.playView.setVisibility(8);
        } else {
            fileItemBinding.playView.setVisibility(Intrinsics.areEqual(fileDownloaded.getMimeType(), "video/mp4") ? 0 : 8);
        }
        fileItemBinding.selectionShadow.setVisibility(downloadedAdapter.selectedItems.contains(fileDownloaded) ? 0 : 8);
        fileItemBinding.selectionTick.setVisibility(downloadedAdapter.selectedItems.contains(fileDownloaded) ? 0 : 8);
        // The options button is enabled only outside selection mode.
        fileItemBinding.optionsView.setEnabled(downloadedAdapter.selectionMode ^ true);
        // Listeners are recreated on every bind so each one captures the item now shown at this
        // position.
        fileItemBinding.optionsView.setOnClickListener(new MultiActionClickListener(1, downloadedViewHolder, fileDownloaded, downloadedAdapter));
        fileItemBinding.root.setOnClickListener(new ItemClickListener(downloadedViewHolder, fileDownloaded, downloadedAdapter, fileItemBinding, 1));
        fileItemBinding.root.setOnLongClickListener(new ItemLongClickListener(downloadedViewHolder, fileDownloaded, downloadedAdapter, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        FileItemBinding inflate = FileItemBinding.inflate(LayoutInflater.from(recyclerView.getContext()), (RecyclerView) recyclerView);
        return new DownloadedViewHolder(this, inflate);
    }

    /**
     * Tells the listener before the rows are redrawn, so counters outside the list update in the same pass
     * as the rows.
     */
    public final void clearSelection() {
        selectedItems.clear();
        clickListener.onListChanged();
        notifyDataSetChanged();
    }

    public final List<FileDownloaded> getCurrentList() {
        List<FileDownloaded> currentList = differ.getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
        return currentList;
    }

    /**
     * Copies every item of the current snapshot into the selection, so a list of 5 gives 5
     * selected items.
     */
    public final void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(differ.getCurrentList());
        Log.i("DownloadedAdapter", "selectAll: " + selectedItems.size());
        // Selection mode is switched on even when the list is empty.
        selectionMode = true;
        clickListener.onListChanged();
        notifyDataSetChanged();
    }

    /**
     * Selection mode follows the list: an empty list turns it off and any item turns it on.
     */
    public final void setSelectedList(List list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Log.i("DownloadedAdapter", "setSelectedList: " + list);
        selectionMode = list.isEmpty() ^ true;
        selectedItems.clear();
        // Unlike selectAll and clearSelection, this neither tells the listener nor redraws the
        // rows, so rows show the new selection only once they are bound again.
        selectedItems.addAll(list);
    }
}
