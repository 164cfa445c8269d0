/*
 * Draws debug lines over a RecyclerView that uses a Material carousel layout. Each entry in
 * keylines yields one stroke, drawn with a shared Paint. The stroke width comes from a dimension
 * resource, and the line ends come from the layout manager's H() value and its height and bottom
 * padding.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.evdevio.location.mobile.call.locator.callerid.R;

import graphics.ColorCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import recycler.ItemDecorationBase;
import recycler.LayoutManagerBase;

public final class CarouselDebugDecoration extends ItemDecorationBase {
    public final Paint paint = new Paint();
    /**
     * Starts as an empty read-only list, so nothing is drawn until a new list is assigned. Every
     * element must be a DebugKeyline, or the cast in drawKeylines fails.
     */
    public List keylines = Collections.unmodifiableList(new ArrayList());

    public CarouselDebugDecoration() {
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void drawKeylines(Canvas canvas, RecyclerView recyclerV) {
        Paint paint = this.paint;
        // Replaces the width of 5 set in the constructor on every draw pass.
        paint.setStrokeWidth(recyclerV.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        Iterator iter = this.keylines.iterator();
        while (iter.hasNext()) {
            DebugKeyline keyline = (DebugKeyline) iter.next();
            ThreadLocal tempBuffer = ColorCache.buffer;
            // The blend weight is zero, so every channel takes the value of -65281 and the blue
            // term adds nothing. The colour is the same one the constructor sets.
            paint.setColor(Color.argb((int) ((Color.alpha(-16776961) * 0 * 0) + (Color.alpha(-65281) * (1 - 0))), (int) ((Color.red(-16776961) * 0 * 0) + (Color.red(-65281) * (1 - 0))), (int) ((Color.green(-16776961) * 0 * 0) + (Color.green(-65281) * (1 - 0))), (int) ((Color.blue(-16776961) * 0 * 0) + (Color.blue(-65281) * (1 - 0)))));
            // The layout manager must be a CarouselLayoutManager, or this cast throws
            // ClassCastException.
            float top = ((CarouselLayoutManager) recyclerV.getLayoutManager()).H();
            LayoutManagerBase layoutManager = (CarouselLayoutManager) recyclerV.getLayoutManager();
            // Draws a vertical line at x 0, from H() down to the height minus the bottom padding.
            canvas.drawLine(0, top, 0, layoutManager.height - layoutManager.getBottomPadding(), paint);
        }
    }
}
