/*
 * Keeps the paints, path and color values used to draw a shadow: a transparent erase paint, a
 * shadow paint taking the chosen color, and dithered fill paints for corners and edges. The
 * gradient color and stop arrays are static, so all instances share them.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import app.color.ColorHelper;

public final class ShadowPaints {

    public static final int[] shadowStartColors = new int[3];
    public static final float[] shadowStartStops = new float[] { 0.0F, .5F, 1.0F };

    public static final int[] shadowEndColors = new int[4];
    public static final float[] shadowEndStops = new float[] { 0.0F, 0.0F, .5F, 1.0F };

    // shadow color with alpha 68, 20 and 0
    public int shadowAlpha;
    public int ambientAlpha;
    public int spotAlpha;

    public final Path shadowPath = new Path();

    public final Paint erasePaint;
    public final Paint shadowPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;

    public ShadowPaints() {
        erasePaint = new Paint();
        shadowPaint = new Paint();

        // Must run after shadowPaint exists, since it sets that paint's color; calling it earlier
        // would throw NullPointerException.
        applyShadowColor(Color.BLACK);

        erasePaint.setColor(Color.TRANSPARENT);

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // Copies cornerPaint after its fill style is set, so the edge paint also dithers and
        // fills.
        edgePaint = new Paint(cornerPaint);
    }

    /**
     * Sets the color to use for the shadow.
     */
    public final void applyShadowColor(int shadowColor){
        shadowAlpha = ColorHelper.setAlpha(shadowColor, 68);
        ambientAlpha = ColorHelper.setAlpha(shadowColor, 20);
        spotAlpha = ColorHelper.setAlpha(shadowColor, 0);

        shadowPaint.setColor(shadowAlpha);
    }
}
