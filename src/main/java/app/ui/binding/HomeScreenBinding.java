/*
 * Holds references to the views of one screen: root and inner ConstraintLayouts, a FrameLayout, a
 * RecyclerView, a footer LinearLayout, several icons, a thumbnail, a progress bar, a constraint
 * Group and five text labels. A BillingBroadcastManager object is also kept, as headerBinding.
 * Everything is assigned once by the constructor and exposed as public final fields.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import billing.BillingBroadcastManager;

public final class HomeScreenBinding {
    public final ImageView badgeView;
    public final ProgressBar progressBar;
    public final ConstraintLayout root;
    public final ConstraintLayout contentRoot;
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ImageView closeIcon;
    public final ImageView playIcon;
    public final FrameLayout frameView;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing it
     * here shows or hides those views together.
     */
    public final Group groupView;
    public final LinearLayout footerLayout;
    public final BillingBroadcastManager headerBinding;
    public final RecyclerView listView;
    public final ShapeableImageView thumbnailView;
    public final TextView dateView;
    public final TextView sizeView;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * Several arguments are images, so position decides their roles. The first four ImageViews
     * become primaryIcon, secondaryIcon, closeIcon and playIcon, the ShapeableImageView becomes
     * the thumbnail, and the fifth ImageView, which comes after it, becomes badgeView. The five
     * TextViews go to title, subtitle, date, size and status, in that order.
     */
    public HomeScreenBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, ConstraintLayout constraintLayout2, BillingBroadcastManager billingBroadcastManager, RecyclerView recyclerView, LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ShapeableImageView shapeableImageView, ImageView imageView5, ProgressBar progressBar, Group group, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.root = constraintLayout;
        this.frameView = frameLayout;
        this.contentRoot = constraintLayout2;
        this.headerBinding = billingBroadcastManager;
        this.listView = recyclerView;
        this.footerLayout = linearLayout;
        this.primaryIcon = imageView;
        this.secondaryIcon = imageView2;
        this.closeIcon = imageView3;
        this.playIcon = imageView4;
        this.thumbnailView = shapeableImageView;
        this.badgeView = imageView5;
        this.progressBar = progressBar;
        this.groupView = group;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.dateView = textView3;
        this.sizeView = textView4;
        this.statusView = textView5;
    }
}
