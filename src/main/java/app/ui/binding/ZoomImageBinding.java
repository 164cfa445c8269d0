/*
 * Pairs a root ConstraintLayout with a pinch-zoomable TouchImageView, both assigned once by the
 * constructor.
 */
package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ortiz.touchview.TouchImageView;

public final class ZoomImageBinding {
    public final ConstraintLayout root;
    public final TouchImageView zoomView;

    public ZoomImageBinding(ConstraintLayout constraintLayout, TouchImageView touchImageView, int i) {
        this.root = constraintLayout;
        this.zoomView = touchImageView;
    }
}
