/*
 * Shows or hides the exit dialog's ad area depending on whether its native ad loaded.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevio.location.mobile.call.locator.callerid.ads.AdLoader;

/** The exit dialog's native ad: its slot is shown only when an ad arrived. */
public class ExitAdListener implements AdLoader.AdListener {
    private final ActivityMain activity;
    /**
     * Outer layout around the ad, switched together with the container so no empty frame remains
     * on failure.
     */
    private final RelativeLayout adLayout;
    private final FrameLayout container;

    public ExitAdListener(ActivityMain activity, RelativeLayout adLayout, FrameLayout container) {
        this.activity = activity;
        this.adLayout = adLayout;
        this.container = container;
    }

    @Override
    public void onAdLoaded() {
        // Both views are set on each event rather than relying on their starting visibility.
        adLayout.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad() {
        adLayout.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }
}
