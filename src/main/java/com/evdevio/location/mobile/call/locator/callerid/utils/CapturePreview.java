/*
 * Shows a live camera preview on a SurfaceView by following the surface lifecycle. surfaceCreated
 * opens the default camera and attaches it to the holder; surfaceChanged picks a supported preview
 * size close to the surface and starts the preview rotated 90 degrees; surfaceDestroyed stops and
 * releases it. The camera is held in a static field, so every instance shares one handle.
 */
package com.evdevio.location.mobile.call.locator.callerid.utils;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

public class CapturePreview extends SurfaceView implements SurfaceHolder.Callback {
    public static Camera camera;
    public SurfaceHolder holder;

    public CapturePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer type is what older Android versions require for camera preview surfaces;
        // newer versions set it automatically.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Picks the size whose long-to-short side ratio is within 0.1 of the surface's and whose
     * height is closest to h; for example, with a 1080x1920 surface (≈ 1.78), a 1280x720 size
     * (≈ 1.78) matches whatever the orientation.
     */
    public final Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1D;
        double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
        if (sizes == null) return null;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            // Strict less-than keeps the first of several sizes with equal height distance.
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // When no size is within the ratio tolerance, the closest height wins regardless of ratio.
        // For a 1080x1920 surface offering only 640x480 and 800x600, both ratios are 1.33 against
        // 1.78, so 800x600 is chosen because 600 is nearer to 1920.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            // A null camera, or a null size from an empty list, raises inside this try and is only
            // logged, so no preview starts.
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> allSizes = parameters.getSupportedPreviewSizes();
            Camera.Size size = getOptimalPreviewSize(allSizes, w, h);
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("surfaceChanged", "", e);
        }
    }
}
