/*
 * Animates a point whose x and y come from two separate float keyframe tracks, combining their
 * animations into one split-point animation.
 */
package app.animate;

import animation.BaseAnimation;
import animation.FloatAnimation;
import animation.SplitPointAnimation;

import java.util.List;

public final class SplitDimensionAnimatable implements AnimatableValue {
    public final ShapeKeyframeAnimatable xValue;
    public final ShapeKeyframeAnimatable yValue;

    public SplitDimensionAnimatable(ShapeKeyframeAnimatable animatableEntry, ShapeKeyframeAnimatable animatableEntry2) {
        this.xValue = animatableEntry;
        this.yValue = animatableEntry2;
    }

    @Override
    public final BaseAnimation createValue() {
        // Each call builds fresh float animations for both axes; the casts hold because
        // ShapeKeyframeAnimatable.createValue returns a FloatAnimation.
        ShapeKeyframeAnimatable animatable = this.yValue;
        return new SplitPointAnimation((FloatAnimation) this.xValue.createValue(), (FloatAnimation) animatable.createValue());
    }

    @Override
    public final List getKeyframes() {
        // Two independent axes have no single keyframe list, so callers must rely on isStatic and
        // createValue instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // The point counts as constant only when both axes are.
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
