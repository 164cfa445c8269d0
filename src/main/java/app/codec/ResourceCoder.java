/*
 * Wraps an already-loaded bitmap, drawable or file as a cache Resource without any transformation,
 * ignoring width, height and options. The kind fixed at construction decides which source type is
 * expected.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import drawable.DrawableResource;
import engine.Resource;
import load.Options;
import load.ResourceDecoder;

import java.io.File;

// kind: 0 bitmap, 1 drawable, otherwise file
public final class ResourceCoder implements ResourceDecoder {
    public final int kind;

    public ResourceCoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object source, Options options) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) source;
                return true;
            case 1:
                Drawable drawable = (Drawable) source;
                return true;
            default:
                File file = (File) source;
                return true;
        }
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        switch (this.kind) {
            case 0:
                return new ResourceHolder((Bitmap) source, 0);
            case 1:
                Drawable drawable = (Drawable) source;
                // A null drawable yields no resource, whereas a bitmap is wrapped as given.
                if (drawable != null) {
                    return new DrawableResource(drawable, 0);
                }
                return null;
            default:
                return new ResourceHolder((File) source);
        }
    }
}
