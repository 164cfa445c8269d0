/*
 * Backs a RecyclerView with one of three row layouts, picked once by which constructor is called:
 * bookmarks, downloaded folders or downloading files. The chosen viewType decides, in every
 * method, which layout onCreateViewHolder inflates, which holder type onBindViewHolder expects and
 * how items are cast. Items live in an AsyncListDiffer: submitList hands it a new list, it diffs
 * against the current one with an ItemDiffCallback whose kind is set by the same constructor, and
 * getItemCount and binding read its current list. Bookmark rows wire clicks through
 * BookmarkClickListener with this adapter; the other row holders receive the adapter in their
 * constructors.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.downloader.dialogs.bookmarks.Bookmark;
import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.downloads.DownloadedFolderViewHolder;
import com.example.downloader.ui.downloads.downloading.DownloadViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.downloads.callbacks.StatusListener;
import app.downloads.callbacks.StringCallback;
import app.ui.binding.ItemInfoBinding;
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFileDownloadingBinding;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFolderDownloadedBinding;

import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;
import androidx.recyclerview.widget.AsyncListDiffer;

public final class ItemAdapter extends BaseAdapter {
    // 0: bookmarks, 1: downloaded folders, 2: downloading files
    public final int viewType;
    /**
     * Holds a FragmentActionHandler, StringCallback or StatusListener depending on the
     * constructor; the field is typed Object, so users must cast it back to the type matching
     * viewType.
     */
    public final Object clickListener;
    /**
     * Owns the current list; every count and bind reads getCurrentList, so the adapter keeps no
     * copy of its own.
     */
    public final AsyncListDiffer differ;

    /**
     * Bookmark mode: viewType 0 with diff kind 0, under which bookmarks fall through to whole-item
     * equals for both identity and contents.
     */
    public ItemAdapter(FragmentActionHandler clickListener) {
        super();
        viewType = 0;
        NullChecks.checkNotNullParameter("clickListener", clickListener);
        this.clickListener = clickListener;
        ItemDiffCallback callback = new ItemDiffCallback(0);
        this.differ = new AsyncListDiffer(this, callback);
    }

    /**
     * Every branch returns the same current-list size; before any list is submitted the differ's
     * list is empty, giving 0.
     */
    @Override
    public final int getItemCount() {
        AsyncListDiffer listDiffer = this.differ;
        switch (viewType) {
            case 0:
                return listDiffer.getCurrentList().size();
            case 1:
                return listDiffer.getCurrentList().size();
            default:
                return listDiffer.getCurrentList().size();
        }
    }

    /**
     * Reads the item at position from the differ's current list and casts it to the type viewType
     * implies; a null entry fails the null check before the cast.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        AsyncListDiffer listDiffer = this.differ;
        switch (viewType) {
            case 0:
                BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) baseViewHolder;
                Object item = listDiffer.getCurrentList().get(position);
                NullChecks.checkNotNull(item);
                Bookmark bookmark = (Bookmark) item;
                ItemInfoBinding itemInfoBinding = bookmarkViewHolder.binding;
                Context context = itemInfoBinding.root.getContext();
                // Glide loads the logo URL into the icon view and shows ic_web_small if loading
                // fails.
                RequestBuilder req = Glide.with(context).load(bookmark.getLogoUrl()).error(R.drawable.ic_web_small);
                ImageView imageView = itemInfoBinding.iconView;
                req.into(imageView);
                Log.i("BookmarksAdapter", "bind: " + bookmark.getTitle());
                String title = bookmark.getTitle();
                // Only an exactly empty title falls back to the homepage string; a title made of
                // spaces is shown as is.
                if (NullChecks.areEqual(title, "")) {
                    title = itemInfoBinding.root.getContext().getString(R.string.homepage);
                }
                itemInfoBinding.subtitleView.setText(title);
                itemInfoBinding.titleView.setText(bookmark.getUrl());
                ConstraintLayout constraintLayout = itemInfoBinding.root;
                // New listeners are set on every bind, replacing those left from the item a
                // recycled row showed before; the row click passes code 0, the badge click code 1.
                constraintLayout.setOnClickListener(new BookmarkClickListener(bookmarkViewHolder.adapter, bookmark, 0));
                ImageView imageView2 = itemInfoBinding.badgeView;
                imageView2.setOnClickListener(new BookmarkClickListener(bookmarkViewHolder.adapter, bookmark, 1));
                return;
            case 1:
                DownloadedFolderViewHolder downloadedFolderViewHolder = (DownloadedFolderViewHolder) baseViewHolder;
                Object item2 = listDiffer.getCurrentList().get(position);
                NullChecks.checkNotNull(item2);
                FileDownloaded fileDownloaded = (FileDownloaded) item2;
                // Folder and downloading rows leave all view setup to their holder's bind method.
                downloadedFolderViewHolder.bind(fileDownloaded);
                return;
            default:
                DownloadViewHolder downloadViewHolder = (DownloadViewHolder) baseViewHolder;
                Object item3 = listDiffer.getCurrentList().get(position);
                NullChecks.checkNotNull(item3);
                FileData fileData = (FileData) item3;
                downloadViewHolder.bind(fileData);
                return;
        }
    }

    /**
     * itemType is ignored: the layout comes from viewType alone. Each branch inflates the row,
     * then checks that every required child exists before building a binding.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int itemType) {
        switch (viewType) {
            case 0:
                NullChecks.checkNotNullParameter("parent", recyclerView);
                // attachToRoot false leaves adding the row to RecyclerView; inflating with true
                // would return the parent instead of the row.
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_bookmarks, recyclerView, false);
                // missingId is advanced just before each lookup, so when a view is absent it names
                // that view. Example: if imageViewLogo is found but imageViewOptions is not,
                // missingId holds imageViewOptions when the exception is built.
                int missingId = R.id.imageViewLogo;
                ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageViewLogo);
                if (imageView != null) {
                    missingId = R.id.imageViewOptions;
                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.imageViewOptions);
                    if (imageView2 != null) {
                        missingId = R.id.textViewLink;
                        TextView textView = ViewBindings.findChildViewById(view, R.id.textViewLink);
                        if (textView != null) {
                            missingId = R.id.textViewTitle;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.textViewTitle);
                            if (textView2 != null) {
                                ItemInfoBinding itemInfoBinding = new ItemInfoBinding((ConstraintLayout) view, imageView, imageView2, textView, textView2, 0);
                                return new BookmarkViewHolder(this, itemInfoBinding);
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; the message carries the resource
                // name of the first absent view.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            case 1:
                NullChecks.checkNotNullParameter("parent", recyclerView);
                View view2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_folder_downloaded, recyclerView, false);
                int folderMissingId = R.id.deleteFolderIv;
                // These lookups only confirm that each view exists; the holder's binding comes
                // from ItemFolderDownloadedBinding.bind on the same view.
                ImageView imageView3 = ViewBindings.findChildViewById(view2, R.id.deleteFolderIv);
                if (imageView3 != null) {
                    folderMissingId = R.id.folder_items_count_text_view;
                    TextView textView3 = ViewBindings.findChildViewById(view2, R.id.folder_items_count_text_view);
                    if (textView3 != null) {
                        folderMissingId = R.id.folder_thumbnail_image_view;
                        ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(view2, R.id.folder_thumbnail_image_view);
                        if (shapeableImageView != null) {
                            folderMissingId = R.id.folder_title_text_view;
                            TextView textView4 = ViewBindings.findChildViewById(view2, R.id.folder_title_text_view);
                            if (textView4 != null) {
                                folderMissingId = R.id.pinFolderIv;
                                ImageView imageView4 = ViewBindings.findChildViewById(view2, R.id.pinFolderIv);
                                if (imageView4 != null) {
                                    return new DownloadedFolderViewHolder(this, ItemFolderDownloadedBinding.bind(view2));
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(folderMissingId)));
            default:
                NullChecks.checkNotNullParameter("parent", recyclerView);
                View view3 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_file_downloading, recyclerView, false);
                int downloadingMissingId = R.id.imageViewDelete;
                // Same pattern for the downloading row: eleven lookups in fixed order, each
                // setting downloadingMissingId first, then ItemFileDownloadingBinding.bind builds
                // the binding.
                ImageView imageView5 = ViewBindings.findChildViewById(view3, R.id.imageViewDelete);
                if (imageView5 != null) {
                    downloadingMissingId = R.id.imageViewPlay;
                    ImageView imageView6 = ViewBindings.findChildViewById(view3, R.id.imageViewPlay);
                    if (imageView6 != null) {
                        downloadingMissingId = R.id.imageViewPlayPause;
                        ImageView imageView7 = ViewBindings.findChildViewById(view3, R.id.imageViewPlayPause);
                        if (imageView7 != null) {
                            downloadingMissingId = R.id.imageViewThumbnail;
                            ShapeableImageView shapeableImageView2 = ViewBindings.findChildViewById(view3, R.id.imageViewThumbnail);
                            if (shapeableImageView2 != null) {
                                downloadingMissingId = R.id.progressBar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(view3, R.id.progressBar);
                                if (progressBar != null) {
                                    downloadingMissingId = R.id.remainingTimeViews;
                                    Group group = ViewBindings.findChildViewById(view3, R.id.remainingTimeViews);
                                    if (group != null) {
                                        downloadingMissingId = R.id.textView;
                                        TextView textView5 = ViewBindings.findChildViewById(view3, R.id.textView);
                                        if (textView5 != null) {
                                            downloadingMissingId = R.id.textViewInfo;
                                            TextView textView6 = ViewBindings.findChildViewById(view3, R.id.textViewInfo);
                                            if (textView6 != null) {
                                                downloadingMissingId = R.id.textViewRemainingTime;
                                                TextView textView7 = ViewBindings.findChildViewById(view3, R.id.textViewRemainingTime);
                                                if (textView7 != null) {
                                                    downloadingMissingId = R.id.textViewSpeed;
                                                    TextView textView8 = ViewBindings.findChildViewById(view3, R.id.textViewSpeed);
                                                    if (textView8 != null) {
                                                        downloadingMissingId = R.id.textViewTitle;
                                                        TextView textView9 = ViewBindings.findChildViewById(view3, R.id.textViewTitle);
                                                        if (textView9 != null) {
                                                            return new DownloadViewHolder(this, ItemFileDownloadingBinding.bind(view3));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(downloadingMissingId)));
        }
    }

    /**
     * All three branches null-check the list and pass it to the differ, which diffs on a
     * background thread and applies the result on the main thread. Passing the same List instance
     * again is ignored, so a changed list must be a new object.
     */
    public final void submitList(List list) {
        AsyncListDiffer listDiffer = this.differ;
        switch (viewType) {
            case 0:
                NullChecks.checkNotNullParameter("newList", list);
                listDiffer.submitList(list);
                return;
            case 1:
                NullChecks.checkNotNullParameter("newList", list);
                listDiffer.submitList(list);
                return;
            default:
                NullChecks.checkNotNullParameter("newList", list);
                listDiffer.submitList(list);
                return;
        }
    }

    /**
     * Folder mode: viewType 1 with diff kind 2, under which FileDownloaded rows match by equals
     * and count as unchanged when hash codes agree.
     */
    public ItemAdapter(StringCallback clickListener) {
        super();
        viewType = 1;
        NullChecks.checkNotNullParameter("clickListener", clickListener);
        this.clickListener = clickListener;
        ItemDiffCallback callback = new ItemDiffCallback(2);
        this.differ = new AsyncListDiffer(this, callback);
    }

    /**
     * viewType 2 inflates downloading rows and binds FileData; diff kind 5 matches FileData by id
     * and compares contents by hash code.
     */
    public ItemAdapter(StatusListener clickListener) {
        super();
        viewType = 2;
        NullChecks.checkNotNullParameter("clickListener", clickListener);
        this.clickListener = clickListener;
        ItemDiffCallback callback = new ItemDiffCallback(5);
        this.differ = new AsyncListDiffer(this, callback);
    }
}
