/*
 * Frame layout view built from a Context whose scale type and media content setters have empty
 * bodies and keep nothing.
 */
package app.ads2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import admedia.MediaContent;

public final class NativeAdView2 extends FrameLayout {
    public NativeAdView2(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {}

    public void setMediaContent(MediaContent mediaContent) {}
}
