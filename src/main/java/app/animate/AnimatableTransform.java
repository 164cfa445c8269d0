/*
 * Groups the animatable properties of a transform, one per field, and plugs into the content-model
 * contract. The constructor stores its nine arguments in order, so an argument's position, not its
 * parameter name, decides which property it becomes. toContent returns null, so a transform yields
 * no drawable content of its own.
 */
package app.animate;

import composition.Composition;

import content.Content;

import layer.Layer;

import model.ContentModel;

import values.VectorAnimatable;

public final class AnimatableTransform implements ContentModel {
    public final KeyframeListAnimatable shape;
    public final AnimatableValue position;
    public final VectorAnimatable scale;
    public final ShapeKeyframeAnimatable rotation;
    public final VectorAnimatable skew;
    public final ShapeKeyframeAnimatable skewAngle;
    public final ShapeKeyframeAnimatable opacity;
    public final ShapeKeyframeAnimatable startOpacity;
    public final ShapeKeyframeAnimatable endOpacity;

    /**
     * Arguments map by position: the second VectorAnimatable becomes skew, and the five
     * ShapeKeyframeAnimatable values become rotation, skewAngle, opacity, startOpacity and
     * endOpacity in that order.
     */
    public AnimatableTransform(KeyframeListAnimatable animatableShapeValue, AnimatableValue animatableValue,
            VectorAnimatable gradientColorAnimatable, ShapeKeyframeAnimatable shapeAnimatable,
            VectorAnimatable gradientColorAnimatable2, ShapeKeyframeAnimatable shapeAnimatable2,
            ShapeKeyframeAnimatable shapeAnimatable3, ShapeKeyframeAnimatable shapeAnimatable4,
            ShapeKeyframeAnimatable shapeAnimatable5) {
        this.shape = animatableShapeValue;
        this.position = animatableValue;
        this.scale = gradientColorAnimatable;
        this.rotation = shapeAnimatable;
        this.skew = gradientColorAnimatable2;
        this.skewAngle = shapeAnimatable2;
        this.opacity = shapeAnimatable3;
        this.startOpacity = shapeAnimatable4;
        this.endOpacity = shapeAnimatable5;
    }

    @Override
    public final Content toContent(com.airbnb.lottie.b_2 lottieDrawable, Composition baseLayer, Layer layer) {
        return null;
    }
}
