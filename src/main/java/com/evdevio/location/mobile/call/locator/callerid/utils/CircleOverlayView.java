/*
 * Draws the layout's children and then covers them with a cached Orchid-coloured bitmap that has a
 * transparent circle punched through its centre, so only the children inside the circle stay
 * visible. The bitmap is built lazily in dispatchDraw and discarded on every layout, so it is
 * rebuilt at the new size.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.evdevio.location.mobile.call.locator.callerid.R;

public class CircleOverlayView extends LinearLayout {
    public Bitmap overlayBitmap;
    public float scaleFactor;

    public CircleOverlayView(Context context) {
        super(context);
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The hole radius scales with the shorter canvas side; on a 1080x1920 canvas the factor is
        // 1.08 and the radius 453.6 px.
        scaleFactor = (float) Math.min(canvas.getWidth(), canvas.getHeight()) / 1000f;

        if (overlayBitmap == null) {
            try {
                // A zero width or height makes createBitmap throw; the error is logged, the bitmap
                // stays null, and creation is retried on the next draw.
                overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(overlayBitmap);
                RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

                Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                backgroundPaint.setColor(getResources().getColor(R.color.Orchid));
                canvas1.drawRect(outerRectangle, backgroundPaint);

                backgroundPaint.setColor(Color.TRANSPARENT);
                // With SRC_OUT and a transparent source, the circle clears the pixels it covers,
                // which leaves the hole.
                backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                canvas1.drawCircle(getWidth() / 2, getHeight() / 2, 420f * scaleFactor, backgroundPaint);
            } catch (Exception e) {
                Log.e("Exception", "createWindowFrame: " + e.getMessage());
            }
        }

        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        overlayBitmap = null;
    }
}
