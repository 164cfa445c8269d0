/*
 * Tells the parent not to intercept touches while the image is zoomed or touched with several
 * fingers.
 */
package viewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.ortiz.touchview.TouchImageView;

/**
 * Keeps a swipe on a zoomed (or pinched) image inside the image, so the list around it does not
 * turn the page; the image still handles the touch itself.
 */
public final class ImageTouchListener implements View.OnTouchListener {
    public final TouchImageView imageView;
    public final int kind;

    public ImageTouchListener(TouchImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            // For example, zoom 1.0 with one finger lets the parent page; zoom 2.0, or a second
            // finger at any zoom, holds the gesture until the finger lifts. Returning false leaves
            // each event to the image itself.
            boolean holding = imageView.getCurrentZoom() > 1f || event.getPointerCount() > 1;
            parent.requestDisallowInterceptTouchEvent(holding && event.getAction() != MotionEvent.ACTION_UP);
        }
        return false;
    }
}
