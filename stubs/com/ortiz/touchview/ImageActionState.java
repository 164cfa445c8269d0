// Stand-in for com.ortiz.touchview.ImageActionState (the TouchImageView library is not on Maven Central).
package com.ortiz.touchview;

/** What the image is doing under the user's fingers. */
public enum ImageActionState {
    NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
}
