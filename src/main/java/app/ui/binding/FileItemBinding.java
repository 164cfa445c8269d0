/*
 * Inflates the item_file_downloaded layout and binds its root and seven child views into final
 * fields, for use as a RecyclerView row. inflate looks up each required child by id in a fixed
 * order and stops at the first one that is missing, throwing with that id's resource name. Only
 * when every lookup succeeds does it call the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import androidx.viewbinding.ViewBindings;

public final class FileItemBinding {
    public final TextView infoView;
    public final ImageView optionsView;
    public final ImageView playView;
    public final ImageView selectionTick;
    public final View selectionShadow;
    public final ConstraintLayout root;
    public final ShapeableImageView thumbnailView;
    public final TextView titleView;

    /**
     * The argument order follows the lookup order in inflate, so textViewInfo feeds infoView and
     * textViewTitle feeds titleView.
     */
    public FileItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ShapeableImageView shapeableImageView, ImageView imageView3, View view, TextView textView, TextView textView2, int i) {
        this.root = constraintLayout;
        this.optionsView = imageView;
        this.playView = imageView2;
        this.thumbnailView = shapeableImageView;
        this.selectionTick = imageView3;
        this.selectionShadow = view;
        this.infoView = textView;
        this.titleView = textView2;
    }

    public static FileItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        // Passing the RecyclerView as parent with attachToRoot false gives the row the parent's
        // layout params without adding it, leaving RecyclerView to attach the view itself.
        View inflate = layoutInflater.inflate(R.layout.item_file_downloaded, recyclerView, false);
        // i always holds the id currently being looked up, so when a lookup returns null the
        // exception at the end names exactly that view.
        int i = R.id.imageViewOptions;
        ImageView imageView = ViewBindings.findChildViewById(inflate, i);
        if (imageView != null) {
            i = R.id.imageViewPlay;
            ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.imageViewPlay);
            if (imageView2 != null) {
                i = R.id.imageViewThumbnail;
                ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(inflate, R.id.imageViewThumbnail);
                if (shapeableImageView != null) {
                    i = R.id.ivSelectionTick;
                    ImageView imageView3 = ViewBindings.findChildViewById(inflate, i);
                    if (imageView3 != null) {
                        i = R.id.selectionShadowView;
                        View q = ViewBindings.findChildViewById(inflate, i);
                        if (q != null) {
                            i = R.id.textViewInfo;
                            TextView textView = ViewBindings.findChildViewById(inflate, i);
                            if (textView != null) {
                                i = R.id.textViewTitle;
                                TextView textView2 = ViewBindings.findChildViewById(inflate, i);
                                if (textView2 != null) {
                                    // Casting the inflated root to ConstraintLayout requires the
                                    // layout's top element to be one.
                                    return new FileItemBinding((ConstraintLayout) inflate, imageView, imageView2, shapeableImageView, imageView3, q, textView, textView2, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if ivSelectionTick is absent,
        // the first three checks pass, i holds ivSelectionTick's id, and the message ends with
        // that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
