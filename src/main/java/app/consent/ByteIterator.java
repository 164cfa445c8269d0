/*
 * Base iterator for byte sequences: subclasses supply nextByte and next boxes its result. remove
 * is unsupported whatever the kind.
 */
package app.consent;

import java.util.Iterator;

public abstract class ByteIterator implements Iterator {
    public final int kind;

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ByteIterator(int kind) {
        this.kind = kind;
    }

    public abstract byte nextByte();

    @Override
    public Object next() {
        return nextByte();
    }
}
