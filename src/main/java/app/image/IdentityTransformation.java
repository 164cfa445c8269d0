/*
 * A transformation that changes nothing: any resource comes back as is, whatever width and height
 * are requested. It writes nothing into the disk cache digest, and one shared instance serves all
 * callers.
 */
package app.image;

import com.bumptech.glide.g_2;

import java.security.MessageDigest;

import app.transform.ResourceTransform;

import app.load.Resource;

public final class IdentityTransformation implements ResourceTransform {
    public static final IdentityTransformation instance = new IdentityTransformation();
    
    @Override
    public final Resource transform(g_2 glideContext, Resource resource, int width, int height) {
        return resource;
    }
    
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
