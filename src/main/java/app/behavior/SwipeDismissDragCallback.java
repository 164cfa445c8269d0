/*
 * Drives a swipe-to-dismiss drag for a SwipeDismissBehavior. A view is captured for one pointer,
 * and its left edge at capture is the baseline for clamping, fading and the release decision.
 * While dragging, horizontal movement stays within one view width in the allowed direction, and
 * alpha falls with distance. On release, a fling's direction or the distance moved decides whether
 * the view slides off or back. Drag states also pause and resume the current bar's timeout in the
 * snackbar queue.
 */
package app.behavior;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.u0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.swipe.SwipeDismissListener;

import app.snackbar.BarCallback;
import app.snackbar.TransientBar;
import app.snackbar.BarRecord;
import app.snackbar.SnackbarQueue;

import app.view.ViewAnimations;
import app.view.LayoutDirectionHelper;
import app.view.ViewRegistry;

import app.widget.DragCallback;

public final class SwipeDismissDragCallback extends DragCallback {

    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer owns the drag; it is reset on release so a new pointer can capture.
     */
    public int activePointerId;
    /**
     * Left edge recorded at capture; every offset, clamp bound and settle target is measured from
     * it.
     */
    public int capturedLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        super();
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    /**
     * Accepts a pointer only when none is active or it is the same one, and only if the behavior's
     * s check allows the view.
     */
    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int activePointerId = this.activePointerId;
        return (activePointerId == -1 || activePointerId == pointerId) && this.behavior.s(view);
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.capturedLeft = view.getLeft();
        final ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The behavior's d flag is true only while the parent is told not to intercept
            // touches, and false again right after.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    // Pauses the bar's timeout while it is dragged and resumes it once idle.
    @Override
    public final void onViewDragStateChanged(int state) {
        // Without a listener there is no bar to pause or resume.
        SwipeDismissListener listener = this.behavior.b;
        if (listener == null) {
            return;
        }

        Object bar = listener.bar;
        if (state == 0) {
            SnackbarQueue queue = SnackbarQueue.getInstance();
            BarCallback callback = ((TransientBar) bar).managerCallback;
            synchronized (queue.lock) {
                // The queue is touched under its lock, and only if this bar's callback is the
                // current one.
                if (queue.isCurrent(callback)) {
                    BarRecord record = queue.currentRecord;
                    // Rescheduling only when paused keeps repeated idle states from queueing a
                    // second timeout.
                    if (record.paused) {
                        record.paused = false;
                        queue.scheduleTimeout(record);
                    }
                }
            }
        } else if (state == 1 || state == 2) {
            SnackbarQueue queue = SnackbarQueue.getInstance();
            BarCallback callback = ((TransientBar) bar).managerCallback;
            synchronized (queue.lock) {
                if (queue.isCurrent(callback)) {
                    BarRecord record = queue.currentRecord;
                    if (!record.paused) {
                        record.paused = true;
                        // Drops the pending timeout messages tokened with this record, so the bar
                        // cannot time out while held.
                        queue.handler.removeCallbacksAndMessages(record);
                    }
                }
            }
        } 
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        final float width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // With width 400, g 0.1 and h 0.6, the view stays opaque up to 40 px, is transparent from
        // 240 px, and at 140 px gets alpha 1 - 100/200 = 0.5.
        final float alphaStart = width * swipeDismissBehavior.g;
        final float alphaEnd = view.getWidth() * swipeDismissBehavior.h;
        final float distance = Math.abs(left - this.capturedLeft);
        if (distance <= alphaStart) {
            view.setAlpha(1.0f);
        } else if (distance >= alphaEnd) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - (distance - alphaStart) / (alphaEnd - alphaStart)), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int shouldDismiss;
        this.activePointerId = -1;
        final int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // A non-zero fling decides by direction: direction 2 accepts either way; 0 needs a
        // rightward fling in left-to-right layouts and a leftward one in right-to-left; 1 is the
        // reverse; any other value never dismisses.
        if (xVelocity != 0.0f) {
            final WeakHashMap views = ViewRegistry.views;
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            final int swipeDirection = swipeDismissBehavior.e;
            boolean dismissible = true;
            if (swipeDirection != 2) {
                if (swipeDirection != 0) {
                    if (swipeDirection == 1) {
                        if (isRtl) {
                            if (!(xVelocity > 0.0f)) {
                                dismissible = false;
                            }
                        } else if (!(xVelocity < 0.0f)) {
                            dismissible = false;
                        }
                    } else {
                        dismissible = false;
                    }
                } else if (isRtl ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f)) {
                    dismissible = false;
                }
            }
            shouldDismiss = dismissible ? 1 : 0;
        } else {
            // With no fling the distance decides: width 400 and f 0.5 give a 200 px threshold, so
            // moving 250 px dismisses and 150 px snaps back.
            int offset = Math.abs(view.getLeft() - this.capturedLeft);
            int round = Math.round(view.getWidth() * swipeDismissBehavior.f);
            if (offset >= round) {
                shouldDismiss = 1;
            } else {
                shouldDismiss = 0;
            }
        }
        boolean dismissed = true;
        int targetLeft;
        if (shouldDismiss != 0) {
            // The view exits right by one width unless it was flung left or sits left of its
            // start, in which case it exits left.
            if (!(xVelocity < 0.0f) && view.getLeft() >= this.capturedLeft) {
                targetLeft = this.capturedLeft + width;
            } else {
                targetLeft = this.capturedLeft - width;
            }
        } else {
            targetLeft = this.capturedLeft;
            dismissed = false;
        }
        // If a.s accepts the target, a runnable carrying the dismissed flag is posted on the next
        // animation frame; otherwise a dismissal notifies the listener at once.
        if (swipeDismissBehavior.a.s(targetLeft, view.getTop())) {
            final u0_2 settleRunnable = new u0_2(swipeDismissBehavior, view, dismissed);
            final WeakHashMap views = ViewRegistry.views;
            ViewAnimations.postOnAnimation(view, settleRunnable);
        } else if (dismissed) {
            final SwipeDismissListener listener = swipeDismissBehavior.b;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    /**
     * Vertical movement is locked by always returning the current top.
     */
    @Override
    public final int clampViewPositionVertical(View view, int top) {
        return view.getTop();
    }

    /**
     * Bounds depend on direction and layout: in left-to-right with direction 0, a view captured at
     * 0 with width 400 may move within [0, 400], so a left of -50 clamps to 0.
     */
    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        
        final WeakHashMap views = ViewRegistry.views;
        final boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
        final int swipeDirection = this.behavior.e;
        int min;
        int max;
        if (swipeDirection == 0) {
            if (isRtl) {
                min = this.capturedLeft - view.getWidth();
                max = this.capturedLeft;
            } else {
                min = this.capturedLeft;
                max = view.getWidth() + min;
            }
        } else if (swipeDirection != 1) {
            min = this.capturedLeft - view.getWidth();
            max = this.capturedLeft + view.getWidth();
        } else if (isRtl) {
            min = this.capturedLeft;
            max = view.getWidth() + min;
        } else {
            min = this.capturedLeft - view.getWidth();
            max = this.capturedLeft;
        }
        return Math.min(Math.max(min, left), max);
    }
}
