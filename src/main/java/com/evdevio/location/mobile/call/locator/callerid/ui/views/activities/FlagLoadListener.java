/*
 * Loads the home country's flag into the number screen as a bitmap target, showing its dial code
 * right away without waiting for the image.
 */
package com.evdevio.location.mobile.call.locator.callerid.ui.views.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.Country;

/** Shows the home country's dial code, and its flag once loaded. */
public class FlagLoadListener extends f.b.a.r.h.c<Bitmap> {
    private final ActivityMobileNumber activity;

    public FlagLoadListener(ActivityMobileNumber activity, Country homeCountry) {
        this.activity = activity;
        // The dial code is set during construction, so it shows even if the flag never loads.
        activity.dialCodeView.setText(homeCountry.getDialCode());
    }

    @Override
    public void c(Drawable placeholder) {
    }

    @Override
    public void a(Bitmap resource, f.b.a.r.i.b<? super Bitmap> transition) {
        activity.flagImage.setImageBitmap(resource);
    }
}
