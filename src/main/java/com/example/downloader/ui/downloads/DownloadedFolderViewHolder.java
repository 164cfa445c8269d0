/*
 * Binds a FileDownloaded that stands for a whole category rather than one file: sourceType names
 * the category, size carries its item count, and filePath with title points at the thumbnail. The
 * adapter's click listener must be a StringCallback, since the cast in bind fails otherwise. Both
 * taps pass the category string, not the item.
 */
package com.example.downloader.ui.downloads;

import android.view.View;

import app.adapters.ItemAdapter;
import app.downloads.callbacks.StringCallback;

import com.bumptech.glide.Glide;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;
import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFolderDownloadedBinding;

import recycler.BaseViewHolder;

/**
 * One downloaded category in the downloads tab: its name, the newest file's thumbnail, a tap opens
 * the category (StringCallback.onNameRemoved) and the delete icon asks to delete it (onNameChanged).
 */
public final class DownloadedFolderViewHolder extends BaseViewHolder {
    public final ItemAdapter adapter;
    public final ItemFolderDownloadedBinding binding;

    public DownloadedFolderViewHolder(ItemAdapter adapter, ItemFolderDownloadedBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }

    public final void bind(FileDownloaded folder) {
        String category = folder.getSourceType();
        binding.folderTitleTextView.setText(Utils.INSTANCE.getWebsiteNameRes(category));
        // A folder's size is its item count: statuses for WhatsApp, files for the others (getSourceGroups).
        binding.folderItemsCountTextView.setText(String.valueOf(folder.getSize()));
        // Audio gets the music placeholder, shown while loading and when the load fails; every
        // other type gets the general one.
        int placeholder = "audio/mp4".equals(folder.getMimeType()) ? R.drawable.thumbnail_music : R.drawable.thumbnail;
        // WhatsApp entries already hold the full path in filePath, while the others store a folder
        // and a file name to join, as /Download/ and clip.mp4 give /Download/clip.mp4.
        String path = "WHATSAPP".equals(category) ? folder.getFilePath() : folder.getFilePath() + folder.getTitle();
        Glide.with(binding.getRoot().getContext()).load(path).placeholder(placeholder).error(placeholder).into(binding.folderThumbnailImageView);
        StringCallback listener = (StringCallback) adapter.clickListener;
        binding.getRoot().setOnClickListener((View v) -> listener.onNameRemoved(category));
        binding.deleteFolderIv.setOnClickListener((View v) -> listener.onNameChanged(category));
    }
}
