/*
 * Serves media reads from an in-memory ByteBuffer: its limit is the reported size, and each read
 * moves the buffer's position to the requested offset before copying.
 */
package app.codec;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

// Serves media bytes straight from an in-memory buffer
public final class ByteBufferMediaSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return (long) this.buffer.limit();
    }

    @Override
    public final int readAt(long oldSize, byte[] newSize, int oldSizeByteArray, int newSizeByteArray) {
        ByteBuffer byteBuffer;
        long l = oldSize;
        byteBuffer = this.buffer;
        if (l >= ((long) byteBuffer.limit())) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) l);
        // Copies no more than remains before the limit, so with limit 100, offset 90 and a request
        // of 32, the read returns 10 bytes.
        int min = Math.min(newSizeByteArray, byteBuffer.remaining());
        byteBuffer.get(newSize, oldSizeByteArray, min);
        return min;
    }
}
