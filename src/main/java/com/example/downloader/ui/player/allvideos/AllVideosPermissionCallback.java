package com.example.downloader.ui.player.allvideos;

import android.util.Log;

import be.a0_2;

import app.downloads.callbacks.ItemFilter;

import app.consent.JsSupportCache;
import app.consent.t;

/**
 * Permission callback for AllVideosFragment; on grant it starts loading videos from storage.
 */
public final class AllVideosPermissionCallback implements ItemFilter {
    public final AllVideosFragment fragment;

    public AllVideosPermissionCallback(AllVideosFragment allVideosFragment) {
        this.fragment = allVideosFragment;
    }

    @Override
    public final void onPermissionGranted() {
        Log.d("AllVideosFragment", "submitNewList: From Permission CallBack ");
        // Value is unused here.
        int i = AllVideosFragment.DEFAULT_VIEW_TYPE;
        AllVideosFragment allVideosFragment = this.fragment;
        AllVideosViewModel viewModel = allVideosFragment.getViewModel();
        AllVideosFragment$permissionsCallback$1$success$1 onSuccess = new AllVideosFragment$permissionsCallback$1$success$1(allVideosFragment);
        // The load runs in the view model's scope, so it is tied to the view model's lifetime;
        // onSuccess delivers the result back to the fragment.
        t.L(JsSupportCache.getScope(viewModel), a0_2.b, null, new AllVideosViewModel$getAllVideosFromStorage$1(viewModel, onSuccess, null), 2);
    }
}
