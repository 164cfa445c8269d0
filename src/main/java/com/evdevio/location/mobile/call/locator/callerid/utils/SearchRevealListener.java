/*
 * Ties an animator's end to a SearchBarCallback, passing the view fixed at construction.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hands the revealed search bar to the callback when the reveal ends. */
public class SearchRevealListener extends AnimatorListenerAdapter {
    private final SearchBarCallback callback;
    private final View view;

    public SearchRevealListener(SearchBarCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This runs on any end of the animation, including a cancelled one, because the adapter
        // calls onAnimationEnd after a cancel too.
        callback.onAction(view);
    }
}
