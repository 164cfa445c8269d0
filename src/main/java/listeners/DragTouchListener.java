package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.example.downloader.ui.home.HomeFragment;

/**
 * Drags HomeFragment's download button within the fragment's bounds; a press that moves less
 * than 10 px is a click. (The drag kind of app.ui.search.TouchListener, whose other kind needs
 * the Material library's internal dropdown delegate.)
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final HomeFragment fragment;
    public final int kind;

    public DragTouchListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        HomeFragment f = fragment;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                f.setTouchStartX(view.getX() - event.getRawX());
                f.setTouchStartY(view.getY() - event.getRawY());
                f.setDragOffset(event.getRawX());
                f.setLastDragOffset(event.getRawY());
                // The first press fixes the upper clamp at the view's starting position.
                if (f.getTouchX() == 0.0f && f.getTouchY() == 0.0f) {
                    f.setTouchX(event.getRawX() + f.getTouchStartX());
                    f.setTouchY(event.getRawY() + f.getTouchStartY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                float moved = Math.abs(event.getRawX() - f.getDragOffset())
                        + Math.abs(event.getRawY() - f.getLastDragOffset());
                if (moved < 10.0f) {
                    view.performClick();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.min(Math.max(event.getRawX() + f.getTouchStartX(), f.getToolbarOffset()), f.getTouchX());
                float y = Math.min(Math.max(event.getRawY() + f.getTouchStartY(), f.getToolbarHeight()), f.getTouchY());
                view.animate().x(x).y(y).setDuration(0).start();
                return true;
            default:
                return false;
        }
    }
}
