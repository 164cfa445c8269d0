/*
 * Dispatches task outcomes, HTTP call adaptation, swipe dismissal, side-sheet measurements, a
 * reflected type and analytics events through one object that keeps a single untyped target. What
 * that target is depends on the constructor used, and each interface method casts it to the one
 * type it needs. So only the methods matching the object passed in can run; any other method fails
 * its cast with a ClassCastException. The no-argument form builds a one-count latch, which any
 * task outcome releases.
 */
package app.behavior;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.tasks.CanceledListener;
import app.tasks.FailureListener;
import app.tasks.SuccessListener;

import app.http.ResponseCallback;
import app.http.CallFuture;
import app.http.RequestCall;

import java.lang.reflect.Type;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import app.swipe.SwipeDismissListener;

import app.view.LayoutDirectionHelper;
import app.view.ViewRegistry;

import app.accessibility.ViewCommand;

import app.events.AppEventReceiver;

import app.http.ResponseAdapter;

import app.analytics.AnalyticsBridge;
import app.analytics.AnalyticsLogger;

public final class SideSheetCallbacks implements ViewCommand, AppEventReceiver, SuccessListener, FailureListener, CanceledListener, ResponseAdapter {
    /**
     * Holds a CountDownLatch, SwipeDismissBehavior, SideSheetBehavior, Type or AnalyticsBridge,
     * depending on which constructor and argument were used.
     */
    public final Object target;

    public SideSheetCallbacks(SideSheetBehavior target) {
        this.target = target;
    }

    public SideSheetCallbacks(Object obj) {
        this.target = obj;
    }
    
    // Any task outcome releases the latch.
    @Override
    public final void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Returns the future at once without blocking; the call is enqueued with a ResponseCallback
     * built from this adapter, 1 and that future, so the future is filled in later.
     */
    @Override
    public final Object await(RequestCall call) {
        final CallFuture future = new CallFuture(call);
        call.enqueue(new ResponseCallback(this, 1, future));

        return future;
    }

    /**
     * Dismisses the view in one step, with no animation, but only if the behavior's s check
     * accepts it.
     */
    @Override
    public final boolean dismissView(View view) {

        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (swipeDismissBehavior.s(view)) {

            WeakHashMap views = ViewRegistry.views;
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            final int swipeDirection = swipeDismissBehavior.e;
            boolean moveLeft = false;
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right one, sends
            // the view left; any other case sends it right.
            boolean towardStart = swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl;
            final int width = view.getWidth();
            if (towardStart) {
                moveLeft = true;
            }

            // A view 300 wide is shifted by -300 when moving left or by +300 otherwise, then made
            // fully transparent.
            int offset = moveLeft ? -width : width;
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0F);

            final SwipeDismissListener listener = swipeDismissBehavior.b;
            if (listener != null) {
                listener.onDismiss(view);
            }
            return true;
        }
        // False when the behavior does not accept the view, which is left untouched.
        return false;
    }

    public final int getParentWidth() {
        return ((SideSheetBehavior) this.target).m;
    }

    /**
     * Subtracts the behavior's l and n from the parent width and floors the result at zero: a 1080
     * width with l 0 and n 400 gives 680, while a negative difference gives 0.
     */
    public final int getSlideRange() {
        int parentWidth = getParentWidth();
        SideSheetBehavior side = (SideSheetBehavior) this.target;
        return Math.max(0, parentWidth - side.l - side.n);
    }

    @Override
    public final Type getType() {
        return (Type) this.target;
    }

    /**
     * A count of one lets the first success, failure or cancellation open the latch; later
     * outcomes change nothing.
     */
    public SideSheetCallbacks() {
        this.target = new CountDownLatch(1);
    }

    /**
     * Forwards the bundle to the analytics logger under the fixed strings "clx" and "_ae".
     */
    @Override
    public final void logAppEvent(Bundle bundle) {
        ((AnalyticsLogger) ((AnalyticsBridge) target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) target).countDown();
    }
}
