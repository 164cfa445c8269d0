/*
 * Image-view target that also carries an integer sizeIndex chosen by whoever creates it.
 */
package app.target;

import android.widget.ImageView;

public final class ViewSizedTarget extends BaseImageViewTarget {

    public final int sizeIndex;

    public ViewSizedTarget(ImageView imageView, int sizeIndex) {
        super(imageView);
        this.sizeIndex = sizeIndex;
    }
}
