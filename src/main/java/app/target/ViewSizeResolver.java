/*
 * Works out the width and height an image should be loaded at for a view. Each axis takes the
 * layout-param size minus padding, else the measured size minus padding, else, for a WRAP_CONTENT
 * view with no pending layout, the larger screen dimension; any other case gives 0. The screen
 * dimension is read once and cached in a static field shared by every instance.
 */
package app.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import contracts.UriListContracts;

import java.util.ArrayList;

import sizing.LayoutListener;

public final class ViewSizeResolver {

    public static Integer maxScreenDimension;

    public final ArrayList sizeCallbacks = new ArrayList();
    public final View view;
    public LayoutListener sizeCallback;

    public ViewSizeResolver(View imageView) {
        this.view = imageView;
    }

    public final int getHeight() {
        View view = this.view;
        int paddingTop = view.getPaddingTop();
        // paddingBottom holds the sum of top and bottom padding, which getDimension subtracts from
        // both candidate sizes.
        int paddingBottom = view.getPaddingBottom() + paddingTop;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int height = 0;
        if (layoutParams != null) {
            height = layoutParams.height;
        }
        return this.getDimension(view.getHeight(), height, paddingBottom);
    }

    public final int getWidth() {
        View view = this.view;
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight() + paddingLeft;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = 0;
        if (layoutParams != null) {
            width = layoutParams.width;
        }
        return getDimension(view.getWidth(), width, paddingRight);
    }

    /**
     * Example: layout height 300 with 10 top and 20 bottom padding gives 270; MATCH_PARENT (-1)
     * gives -31, so a measured height of 500 is used instead, giving 470.
     */
    public final int getDimension(int viewSize, int paramSize, int padding) {
        int adjustedParamSize = paramSize - padding;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }

        int adjustedViewSize = viewSize - padding;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }

        // WRAP_CONTENT on a laid-out view falls back to the largest screen dimension
        View view = this.view;
        // Returns 0 while a layout is still pending, since the measured size may yet change, or
        // when the param is not WRAP_CONTENT (-2).
        if (view.isLayoutRequested() || paramSize != -2) {
            return 0;
        }
        if (Log.isLoggable("ViewTarget", 4)) {
            Log.i("ViewTarget",
                    "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
        }
        Context context = view.getContext();
        // Computed only on first need; taking the max of width and height makes the value
        // independent of the screen's orientation at that moment.
        if (maxScreenDimension == null) {
            Object systemService = context.getSystemService("window");
            UriListContracts.checkNotNull(systemService);
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            maxScreenDimension = Math.max(point.x, point.y);
        }
        return maxScreenDimension;
    }
}
