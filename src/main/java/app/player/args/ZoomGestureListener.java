/*
 * Pinch-zoom listener whose behaviour is chosen by the type code passed with its target. For the
 * video player, onScaleBegin hides the controls and side controllers and shows the zoom label.
 * onScale then applies the clamped scale to the video view and the label, and onScaleEnd schedules
 * the label to disappear through the fragment's progressTimer. The target is stored as Object and
 * cast on every call, so a type that does not match the object fails with a ClassCastException.
 */
package app.player.args;

import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import com.example.downloader.ui.videoplayer.VideoPlayerFragment;
import com.ortiz.touchview.ImageActionState;
import com.ortiz.touchview.TouchImageView;

import com.evdevio.location.mobile.call.locator.callerid.databinding.VideoPlayerBinding;
import app.extensions.AppExtensions;

import java.util.Timer;

// type 0 zooms the video player, any other type a TouchImageView
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int type;
    public final Object target;

    public ZoomGestureListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) obj;
                // The running scale is multiplied by this step's factor and kept between 0.5 and
                // 6.0: 2.0 times 1.1 gives 2.2, while 5.8 times 1.1 gives 6.38 and is held at 6.0.
                videoPlayerFragment.zoomScale = Math.max(0.5f, Math.min(videoPlayerFragment.zoomScale * scaleGestureDetector.getScaleFactor(), 6.0f));
                Log.i("VideoPlayerFragment", "onScale:scaleFactor " + videoPlayerFragment.zoomScale);
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                float f = videoPlayerFragment.zoomScale;
                videoPlayerBinding.videoView.setScaleX(f);
                VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
                float f2 = videoPlayerFragment.zoomScale;
                videoPlayerBinding2.videoView.setScaleY(f2);
                VideoPlayerBinding videoPlayerBinding3 = videoPlayerFragment.binding;
                // The label shows the scale as a whole percentage, so 2.2 reads 220% and the
                // minimum 0.5 reads 50%.
                videoPlayerBinding3.textViewZoom.setText(((int) (videoPlayerFragment.zoomScale * 100)) + "%");
                return true;
            default:
                TouchImageView touchImageView = (TouchImageView) obj;
                double scaleFactor = scaleGestureDetector.getScaleFactor();
                float focusX = scaleGestureDetector.getFocusX();
                float focusY = scaleGestureDetector.getFocusY();
                // The step factor and focus point go to TouchImageView.n unchanged; this branch
                // does no clamping.
                touchImageView.n(scaleFactor, focusX, focusY, true);
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) obj;
                Timer timer = videoPlayerFragment.progressTimer;
                // Cancelling the label hide still pending from an earlier pinch keeps the label
                // visible for this whole gesture.
                if (timer != null) {
                    timer.cancel();
                }
                videoPlayerFragment.hideControls();
                VideoPlayerBinding videoPlayerBinding = videoPlayerFragment.binding;
                LinearLayout linearLayout = videoPlayerBinding.brightnessController;
                AppExtensions.hide(linearLayout);
                VideoPlayerBinding videoPlayerBinding2 = videoPlayerFragment.binding;
                LinearLayout linearLayout2 = videoPlayerBinding2.volumeController;
                AppExtensions.hide(linearLayout2);
                VideoPlayerBinding videoPlayerBinding3 = videoPlayerFragment.binding;
                View zoomLabel = videoPlayerBinding3.textViewZoom;
                zoomLabel.setVisibility(0);
                // The superclass returns true, which lets the detector go on to deliver onScale
                // events.
                return super.onScaleBegin(scaleGestureDetector);
            default:
                // The image branch passes ImageActionState.ZOOM to TouchImageView.e and accepts
                // the gesture.
                TouchImageView.e((TouchImageView) obj, ImageActionState.ZOOM);
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.SimpleOnScaleGestureListener, android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        boolean needsAnimation;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) obj;
                Timer timer = videoPlayerFragment.progressTimer;
                // Cancelling before replacing leaves only the latest pinch's hide pending. A fresh
                // Timer follows because a cancelled java.util.Timer cannot schedule new tasks, and
                // task code 0 becomes DelayedAction 1 on the UI thread.
                if (timer != null) {
                    timer.cancel();
                }
                // hide the zoom label one second after the gesture ends
                (videoPlayerFragment.progressTimer = new Timer()).schedule(new DelayedTask(videoPlayerFragment, 0), 1000L);
                super.onScaleEnd(scaleGestureDetector);
                return;
            default:
                super.onScaleEnd(scaleGestureDetector);
                TouchImageView touchImageView = (TouchImageView) obj;
                TouchImageView.e(touchImageView, ImageActionState.NONE);
                float currentZoom = touchImageView.getCurrentZoom();
                // animate back into the allowed zoom range
                if (touchImageView.getCurrentZoom() > touchImageView.O) {
                    needsAnimation = true;
                    currentZoom = touchImageView.O;
                } else {
                    needsAnimation = touchImageView.getCurrentZoom() < touchImageView.L;
                    currentZoom = touchImageView.L;
                }
                if (needsAnimation) {
                    // The animation is centred on half of c0 and d0 and is posted for the next
                    // animation frame.
                    touchImageView.postOnAnimation(new TouchImageView.AnimatedZoom(touchImageView, currentZoom, touchImageView.c0 / 2, touchImageView.d0 / 2, true));
                    return;
                }
                return;
        }
    }
}
