package app.image;

import android.graphics.ImageDecoder;

/**
 * Used wherever an incomplete image should fail the decode with its exception.
 */
public final class PartialImageIgnorer implements ImageDecoder.OnPartialImageListener {
    
    // false: a partially decoded image is not accepted
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return false;
    }
}
