/*
 * Wraps one decoded value as a cache Resource that reports its class, an estimated byte size and a
 * recycle action. The value is a bitmap, byte array, animated drawable or file, chosen by kind.
 * The kind set at construction drives every switch, so the value must be of the matching type or
 * the casts in getSize, recycle and get fail.
 */
package app.codec;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import common.UriListContracts;
import engine.Resource;
import util.BitmapUtils;

import java.io.File;

// kind: 0 bitmap, 1 byte array, 2 animated drawable, 3 file
public final class ResourceHolder implements Resource {
    public final int kind;
    public final Object value;

    /**
     * Takes any kind, including 0 for a bitmap and 2 for an animated drawable; the two typed
     * constructors fix kinds 1 and 3.
     */
    public ResourceHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public ResourceHolder(byte[] bytes) {
        this.kind = 1;
        UriListContracts.requireNonNull(bytes);
        this.value = bytes;
    }

    public ResourceHolder(File file) {
        this.kind = 3;
        UriListContracts.requireNonNull(file);
        this.value = file;
    }

    @Override
    public final int getSize() {
        int size;
        switch (this.kind) {
            case 0:
                return BitmapUtils.getBitmapByteSize((Bitmap) this.value);
            case 1:
                return ((byte[]) this.value).length;
            case 2:
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) this.value;
                // The animated drawable is sized as intrinsic width times height times bytes per
                // pixel times two. Since the config is always ARGB_8888, a 100 by 50 drawable
                // gives 5000 × 4 × 2 = 40000.
                int pixels = drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                char[] chars = BitmapUtils.buffer;
                Bitmap.Config effectiveConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
                // bytes per pixel for the chosen config
                switch (effectiveConfig) {
                    case ALPHA_8:
                        size = 1;
                        break;
                    case RGB_565:
                        size = 2;
                        break;
                    case ARGB_4444:
                        size = 2;
                        break;
                    case RGBA_F16:
                        size = 8;
                        break;
                    default:
                        size = 4;
                        break;
                }
                return size * pixels * 2;
            default:
                // Files, and any kind above 3, report a size of 1.
                return 1;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            case 1:
                return byte[].class;
            case 2:
                return Drawable.class;
            default:
                // Returns the value's runtime class, which for kind 3 is File or a subclass of it.
                return this.value.getClass();
        }
    }

    @Override
    public final void recycle() {
        // Only the animated drawable has cleanup: it is stopped and its animation callbacks are
        // removed, while the other kinds release nothing here.
        switch (this.kind) {
            case 2:
                AnimatedImageDrawable drawable = (AnimatedImageDrawable) this.value;
                drawable.stop();
                drawable.clearAnimationCallbacks();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object get() {
        int currentKind = this.kind;
        Object obj = this.value;
        switch (currentKind) {
            case 0:
                obj = (Bitmap) obj;
                break;
            case 1:
                return (byte[]) obj;
            case 2:
                return (AnimatedImageDrawable) obj;
            default:
                break;
        }
        return obj;
    }
}
