/*
 * Holds the child views of a layout with two LinearLayout panels, three icons, a rating element
 * and three text views. One of two constructors fills these fields, and the two take the views in
 * different orders and with different types. Neither constructor stores the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.willy.ratingbar.ScaleRatingBar;

public final class RatingItemBinding {
    public final ImageView firstIcon;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final ImageView secondIcon;
    /**
     * Typed as View because the first constructor stores a ScaleRatingBar here and the second
     * stores an ImageView. Callers must know or check the runtime type before casting.
     */
    public final View ratingBar;
    public final ImageView thirdIcon;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * TextView-typed so it can hold either a plain TextView or the AppCompatButton passed to the
     * second constructor, which is a TextView subclass.
     */
    public final TextView valueView;

    /**
     * Panels come first here, then the three icons, the rating bar and the three texts, ending
     * with valueView.
     */
    public RatingItemBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ScaleRatingBar scaleRatingBar, TextView textView, TextView textView2, TextView textView3) {
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.ratingBar = scaleRatingBar;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.valueView = textView3;
    }

    /**
     * In this constructor the button fills valueView and the fourth ImageView fills ratingBar, and
     * the panels come after the icons in the argument list.
     */
    public RatingItemBinding(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.valueView = appCompatButton;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.ratingBar = imageView4;
        this.leftPanel = linearLayout;
        this.rightPanel = linearLayout2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }
}
