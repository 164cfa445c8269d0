/*
 * Lets a view be dragged by touch, keeping the press state in HomeFragment's public fields so that
 * later events can read what the down event saved. On down it records the grab offset and the
 * press point, and on the very first press also the upper clamp. Each move places the view at the
 * finger plus that offset, inside the clamps. On up, a short travel is turned into a click.
 */
package listeners;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import checks.NullChecks;

import com.example.downloader.ui.home.HomeFragment;

/**
 * Type 0 of app.ui.search.TouchListener: drags a view within HomeFragment's bounds. Its other
 * type handles taps for the Material library's dropdown internals and stays out of the build with
 * that file.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public DragTouchListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The target must be a HomeFragment; the cast throws for any other object.
        HomeFragment fragment = (HomeFragment) this.target;
        NullChecks.checkNotNullParameter("this$0", fragment);
        int action = motionEvent.getAction();
        // Action 0 is DOWN, 1 is UP and 2 is MOVE; other actions are not consumed.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return false;
                } else {
                    float rawY = motionEvent.getRawY();
                    Log.i("HomeFragment", "mOnTouchListener rawY: " + rawY);
                    Log.i("HomeFragment", "mOnTouchListener y: " + motionEvent.getY());
                    // New position is the finger plus the offset stored on DOWN, clamped
                    // below by toolbarOffset/toolbarHeight and above by touchX/touchY.
                    // Example: view at x 500 pressed at raw 520 gives offset -20, so a
                    // finger at 400 puts x at 380.
                    float x = motionEvent.getRawX() + fragment.touchStartX;
                    float y = motionEvent.getRawY() + fragment.touchStartY;
                    float f = fragment.toolbarOffset;
                    if (x < f) {
                        x = f;
                    }
                    float f2 = fragment.toolbarHeight;
                    if (y < f2) {
                        y = f2;
                    }
                    // Because touchX and touchY come from the first press position, the view can
                    // only be moved left of and above where it first sat, and never past
                    // toolbarOffset and toolbarHeight.
                    float f3 = fragment.touchX;
                    if (x > f3) {
                        x = f3;
                    }
                    float f4 = fragment.touchY;
                    if (y > f4) {
                        y = f4;
                    }
                    // Zero duration moves the view at once on each move event.
                    view.animate().x(x).y(y).setDuration(0).start();
                    return true;
                }
            } else {
                // Manhattan distance from the press point; 10 px or more counts as a drag
                // and suppresses the click.
                float abs = Math.abs(motionEvent.getRawX() - fragment.dragOffset) +
                        Math.abs(motionEvent.getRawY() - fragment.lastDragOffset);
                // Example: a press at (100, 200) released at (104, 207) travels 11, so no click
                // follows.
                if (abs >= 10.0f) {
                    return true;
                } else {
                    // The listener consumes every up event, so the click is raised by hand to keep
                    // the view's click listener and its accessibility handling working.
                    view.performClick();
                    return true;
                }
            }
        } else {
            float rawX = motionEvent.getRawX();
            // Keeps the finger-to-origin offset so the view holds its grab point while
            // moving.
            fragment.touchStartX = view.getX() - rawX;
            float rawY2 = motionEvent.getRawY();
            fragment.touchStartY = view.getY() - rawY2;
            // The raw press point, which the up branch compares against.
            fragment.dragOffset = motionEvent.getRawX();
            fragment.lastDragOffset = motionEvent.getRawY();
            // Set only on the first press, while both are still 0. They equal the view's
            // position at that moment and become the upper clamp for dragging.
            if (fragment.touchX == 0.0f && fragment.touchY == 0.0f) {
                fragment.touchX = motionEvent.getRawX() + fragment.touchStartX;
                fragment.touchY = motionEvent.getRawY() + fragment.touchStartY;
            }
            // Consuming DOWN is what makes the view receive the following move and up events.
            return true;
        }
    }
}
