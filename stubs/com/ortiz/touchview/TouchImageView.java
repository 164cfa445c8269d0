// Stand-in for com.ortiz.touchview.TouchImageView (the TouchImageView library is not on Maven Central):
// an ImageView that the image screens show full-screen, zoomed by pinching around the pinch point
// (view scale and pivot), between minZoom and maxZoom; a tap still reaches the click listener.
// Members named as the app's code calls them: O/L the max/min zoom, c0/d0 the view size, n() the
// scale step, e() the action state.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {
    /** A static the app's scale listener reads and does not use. */
    public static int o0 = 0;
    public float L = 1f;
    public float O = 3f;
    public int c0;
    public int d0;
    private float currentZoom = 1f;
    private ImageActionState state = ImageActionState.NONE;
    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled = true;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                e(TouchImageView.this, ImageActionState.ZOOM);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                n(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                e(TouchImageView.this, ImageActionState.NONE);
                float target = Math.max(L, Math.min(currentZoom, O));
                if (target != currentZoom) postOnAnimation(new AnimatedZoom(TouchImageView.this, target, c0 / 2f, d0 / 2f, false));
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** Sets the action state. */
    public static void e(TouchImageView view, ImageActionState state) {
        view.state = state;
    }

    public ImageActionState getState() {
        return state;
    }

    /**
     * Multiplies the zoom by deltaScale around (focusX, focusY); with stretch the zoom may pass the
     * limits by a quarter (the end of the pinch brings it back).
     */
    public void n(double deltaScale, float focusX, float focusY, boolean stretch) {
        float low = stretch ? L * 0.75f : L;
        float high = stretch ? O * 1.25f : O;
        currentZoom = (float) Math.max(low, Math.min(currentZoom * deltaScale, high));
        // The library zooms through the image matrix inside unchanged view bounds; here the whole
        // view is scaled about the pivot, so its scale and drawn bounds change.
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(currentZoom);
        setScaleY(currentZoom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        c0 = w;
        d0 = h;
    }

    /**
     * Only the pinch is handled here; the library also pans a zoomed image by dragging and
     * flinging and zooms on a double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) return true;
        return super.onTouchEvent(event);
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    /** Back to the unzoomed image (zoom 1, no pinch in progress). */
    public void resetZoom() {
        currentZoom = 1f;
        e(this, ImageActionState.NONE);
        setScaleX(1f);
        setScaleY(1f);
    }

    /** Sets the zoom to targetZoom around (focusX, focusY) on the next frame. */
    public static final class AnimatedZoom implements Runnable {
        private final TouchImageView view;
        private final float targetZoom;
        private final float focusX;
        private final float focusY;
        private final boolean stretch;

        public AnimatedZoom(TouchImageView view, float targetZoom, float focusX, float focusY, boolean stretch) {
            this.view = view;
            this.targetZoom = targetZoom;
            this.focusX = focusX;
            this.focusY = focusY;
            this.stretch = stretch;
        }

        @Override
        public void run() {
            view.n(targetZoom / view.currentZoom, focusX, focusY, stretch);
        }
    }
}
