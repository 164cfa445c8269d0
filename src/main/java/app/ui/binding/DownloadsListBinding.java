/*
 * Holds direct references to the views of one layout: a root ConstraintLayout, an action button,
 * two icons, a rounded thumbnail, a progress bar, a nested RecyclerView and three text labels, all
 * set once by the constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class DownloadsListBinding {
    public final AppCompatButton actionButton;
    public final ImageView optionsView;
    public final ImageView playView;
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final ShapeableImageView thumbnailView;
    public final TextView infoView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Arguments arrive in a different order than the fields are declared. The three TextViews map
     * in turn to titleView, infoView and subtitleView, so swapping them at a call site silently
     * changes which label shows which text.
     */
    public DownloadsListBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, ImageView imageView, ImageView imageView2, ShapeableImageView shapeableImageView, ProgressBar progressBar, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.actionButton = appCompatButton;
        this.optionsView = imageView;
        this.playView = imageView2;
        this.thumbnailView = shapeableImageView;
        this.progressBar = progressBar;
        this.listView = recyclerView;
        this.titleView = textView;
        this.infoView = textView2;
        this.subtitleView = textView3;
    }
}
