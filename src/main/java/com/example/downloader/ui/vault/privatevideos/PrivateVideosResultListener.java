/*
 * Handles a callback that delivers a Bundle and a request key, on behalf of one
 * PrivateVideosFragment. The action code fixed at construction chooses the work: code 0 shows the
 * loader and passes the selected videos to the view model for processing, and any other code
 * unlocks them. Neither branch reads the bundle.
 */
package com.example.downloader.ui.vault.privatevideos;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.w0_2;

import fa.o_2;

import app.listeners.LoadingController;

public final class PrivateVideosResultListener implements w0_2 {
    public final PrivateVideosFragment fragment;
    /**
     * 0 selects processing; every other value falls through to the unlock branch.
     */
    public final int action;

    public PrivateVideosResultListener(PrivateVideosFragment privateVideosFragment, int action) {
        this.action = action;
        this.fragment = privateVideosFragment;
    }

    @Override // androidx.fragment.app.w0_2
    public final void j(Bundle bundle, String requestKey) {
        int action = this.action;
        PrivateVideosFragment privateVideosFragment = this.fragment;
        switch (action) {
            case 0: {
                int noIndex = PrivateVideosFragment.NO_INDEX;
                o_2.g("this$0", privateVideosFragment);
                o_2.g("<anonymous parameter 0>", requestKey);
                ((LoadingController) privateVideosFragment.loader.getValue()).showLoading(privateVideosFragment);
                Log.i("PrivateVideosFragment", "setFragmentResultListener: " + privateVideosFragment.getViewModel().state);
                // Passes the fragment's selectedItems as they are when the result arrives,
                // together with a callback object built around the same fragment.
                privateVideosFragment.getViewModel().processVideos(privateVideosFragment.selectedItems, new PrivateVideosFragment$setFragmentResultListeners$1$1(privateVideosFragment));
                return;
            }
            default: {
                int noIndex = PrivateVideosFragment.NO_INDEX;
                o_2.g("this$0", privateVideosFragment);
                o_2.g("<anonymous parameter 0>", requestKey);
                Log.i("PrivateVideosFragment", "setFragmentResultListener: unlock");
                // Reads selectedItems at call time, so it unlocks whatever is selected when the
                // result comes in.
                privateVideosFragment.unlockVideos(privateVideosFragment.selectedItems);
                return;
            }
        }
    }
}
