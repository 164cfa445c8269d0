/*
 * Feeds a cache-key digest with a caller-supplied prefix followed by the big-endian bytes of a
 * numeric model. All writes go through one reusable buffer per instance, which holds 8 bytes
 * unless the kind is 1, and every write is serialized on that buffer.
 */
package app.codec;

import load.KeyUpdater;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

// kind 0 digests a Long key, any other kind an Integer key
public final class KeyDigester implements KeyUpdater {
    public final ByteBuffer buffer;
    public final int kind;

    public KeyDigester(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.buffer = ByteBuffer.allocate(8);
        } else {
            this.buffer = ByteBuffer.allocate(4);
        }
    }

    @Override
    public final void updateDiskCacheKey(byte[] keySize, Object model, MessageDigest messageDigest) {
        switch (this.kind) {
            case 0:
                Long longKey = (Long) model;
                messageDigest.update(keySize);
                ByteBuffer byteBuffer = this.buffer;
                // Locking the shared buffer keeps concurrent calls from interleaving the position
                // reset and the put.
                synchronized (byteBuffer) {
                    ((Buffer) byteBuffer).position(0);
                    messageDigest.update(byteBuffer.putLong(longKey.longValue()).array());
                }
                return;
            default:
                Integer intKey = (Integer) model;
                // A null Integer leaves the digest untouched, not even adding the prefix; with
                // kind 1, an Integer 5 adds the prefix and then the bytes 00 00 00 05.
                if (intKey != null) {
                    messageDigest.update(keySize);
                    ByteBuffer intBuffer = this.buffer;
                    synchronized (intBuffer) {
                        ((Buffer) intBuffer).position(0);
                        messageDigest.update(intBuffer.putInt(intKey.intValue()).array());
                    }
                    break;
                } else {
                    return;
                }
        }
    }
}
