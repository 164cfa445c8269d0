/*
 * Mutable record of the current fill pass: how much space is available, the next position and flex
 * line, the offsets and the directions.
 */
package app.flexbox.state;

public final class LayoutState {

    public int available;
    public int flexLinePosition;
    public int position;
    public int offset;
    public int scrollingOffset;
    public int lastScrollDelta;
    /**
     * Both directions start at 1 and stay there unless callers change them.
     */
    public int itemDirection = 1;
    public int layoutDirection = 1;
    public boolean shouldRecycle;
    public boolean preLayout;


    /**
     * Provides a summary of layout state like scroll offset, direction, etc.
     */
    @Override
    public final String toString() {
        // shouldRecycle and preLayout are not included in this summary.
        return "LayoutState{mAvailable=" + this.available + ", mFlexLinePosition=" + this.flexLinePosition + ", mPosition=" + this.position + ", mOffset=" + this.offset + ", mScrollingOffset=" + this.scrollingOffset + ", mLastScrollDelta=" + this.lastScrollDelta + ", mItemDirection=" + this.itemDirection + ", mLayoutDirection=" + this.layoutDirection + '}';
    }
}
