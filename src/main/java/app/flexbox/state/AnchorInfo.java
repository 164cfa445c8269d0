/*
 * Holds the anchor that a FlexboxLayoutManager lays out from: the adapter position, the flex line,
 * the pixel coordinate and the direction flags. reset clears the anchor and derives layoutFromEnd
 * from the manager's q and p fields. assignCoordinate then fills coordinate from the manager's C
 * helper according to that flag. So reset must run before assignCoordinate for the flag to reflect
 * the manager's current settings.
 */
package app.flexbox.state;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {

    /**
     * Both position and flexLinePosition use -1 after reset to mean that no anchor is chosen yet.
     */
    public int position;
    public int flexLinePosition;
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;
    public final FlexboxLayoutManager layoutManager;

    public AnchorInfo(FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        this.perpendicularCoordinate = 0;
    }

    /**
     * It adjusts coordinates for reverse layout
    */

    public static final void assignCoordinate(AnchorInfo anchorInfo) {
        // When c1() is true or u is false, the coordinate is C.h() for end layout and C.j()
        // otherwise.
        FlexboxLayoutManager layoutManager = anchorInfo.layoutManager;
        if (layoutManager.c1() || !layoutManager.u) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? layoutManager.C.h() : layoutManager.C.j();
        } else {
            // Otherwise a start anchor is mirrored against n, so for example n = 1000 and C.j() =
            // 16 give coordinate 984.
            anchorInfo.coordinate = anchorInfo.layoutFromEnd ? layoutManager.C.h() : layoutManager.n - layoutManager.C.j();
        }
    }

    /**
     * Resets AnchorInfo state and evaluates layout direction
     */
    public static final void reset(AnchorInfo anchorInfo) {
        FlexboxLayoutManager flexboxLayoutManager;
        int n;
        int n2;
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        // Integer.MIN_VALUE marks the coordinate as unassigned until assignCoordinate runs.
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        flexboxLayoutManager = anchorInfo.layoutManager;
        // With q == 0 the answer comes from p, compared with 1 when c1() is true and with 3 when
        // it is not. Any other q gives end layout only when q == 2, for example q = 1 gives false
        // in both branches.
        if (flexboxLayoutManager.c1()) {
            n = flexboxLayoutManager.q;
            if (n == 0) {
                n2 = flexboxLayoutManager.p;
                anchorInfo.layoutFromEnd = n2 == 1;
            } else {
                anchorInfo.layoutFromEnd = n == 2;
            }
        }else {
            n = flexboxLayoutManager.q;
            if (n == 0) {
                n2 = flexboxLayoutManager.p;
                anchorInfo.layoutFromEnd = n2 == 3;
            } else {
                anchorInfo.layoutFromEnd = n == 2;

            }
        }

    }

    @Override
    public final String toString() {
        // Uses m-prefixed field names in the text, and the layoutManager reference is left out.
        return "AnchorInfo{mPosition=" + this.position + ", mFlexLinePosition=" + this.flexLinePosition + ", mCoordinate=" + this.coordinate + ", mPerpendicularCoordinate=" + this.perpendicularCoordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + ", mAssignedFromSavedState=" + this.assignedFromSavedState + '}';
    }
}
