/*
 * Contract for an animated property: its keyframes, whether it stays constant, and a runtime
 * animation built from it.
 */
package app.animate;

import animation.BaseAnimation;

import java.util.List;

public interface AnimatableValue {
    List getKeyframes();

    BaseAnimation createValue();

    boolean isStatic();
}
