/*
 * Callbacks an image load drives on its destination: load start, clear, failure and ready events,
 * the request it is bound to, and lifecycle events inherited from LifecycleListener.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import request.ImageRequest;

public interface ImageTarget extends LifecycleListener {
    void setResource(ImageRequest resource);

    void onLoadStarted(Drawable placeholder);

    void onLoadCleared(Drawable placeholder);

    ImageRequest getRequest();

    void setRequest(DownloadSource request);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(Object resource);

    void removeCallback(DownloadSource callback);
}
