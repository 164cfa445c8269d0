/*
 * Reacts to a granted permission by asking the all-videos view model to load every video from
 * storage. It passes a PermissionsSuccess bound to the same fragment, which receives the result.
 */
package com.example.downloader.ui.player.allvideos;

import android.util.Log;

import app.downloads.callbacks.ItemFilter;

public final class AllVideosPermissionCallback implements ItemFilter {
    public final AllVideosFragment fragment;

    public AllVideosPermissionCallback(AllVideosFragment allVideosFragment) {
        this.fragment = allVideosFragment;
    }

    @Override
    public final void apply() {
        Log.d("AllVideosFragment", "submitNewList: From Permission CallBack ");
        AllVideosFragment allVideosFragment = this.fragment;
        AllVideosViewModel viewModel = allVideosFragment.getViewModel();
        AllVideosFragment.PermissionsSuccess onSuccess = new AllVideosFragment.PermissionsSuccess(allVideosFragment);
        // The fragment is held strongly, so this callback keeps it reachable until the load
        // finishes.
        viewModel.getAllVideosFromStorage(onSuccess);
    }
}
