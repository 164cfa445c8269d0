/*
 * Holds a ConstraintLayout root with an icon, a badge image, and title and subtitle labels, all
 * assigned once by the constructor.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemInfoBinding {
    public final ImageView badgeView;
    public final ImageView iconView;
    public final ConstraintLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The first ImageView becomes iconView and the second becomes badgeView; the TextViews follow
     * as title, then subtitle.
     */
    public ItemInfoBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, int i) {
        this.root = constraintLayout;
        this.iconView = imageView;
        this.badgeView = imageView2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
