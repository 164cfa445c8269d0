/*
 * Keyframed float property: the base container keeps the keyframe list, and createValue wraps it
 * in a new FloatAnimation on each call.
 */
package app.animate;

import animation.BaseAnimation;
import animation.FloatAnimation;

import base.TypedContainer;

import java.util.List;

public final class ShapeKeyframeAnimatable extends TypedContainer {
    public ShapeKeyframeAnimatable(java.util.ArrayList arrayList) {
        super(arrayList, 4);
    }

    @Override
    public final BaseAnimation createValue() {
        return new FloatAnimation((List) this.value);
    }
}
