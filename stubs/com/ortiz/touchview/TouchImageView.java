// Stand-in for com.ortiz.touchview.TouchImageView (the TouchImageView library is not on Maven Central):
// an ImageView that the image screens show full-screen; pinch zoom is not rebuilt.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
