/*
 * Holds a list of keyframes, parsed from JSON or supplied directly, and turns it into a runtime
 * animation.
 */
package app.animate;

import animation.BaseAnimation;
import animation.ConstantAnimation;
import animation.ListAnimation;

import java.util.ArrayList;
import java.util.List;

import keyframe.Keyframe;

import org.json.JSONArray;
import org.json.JSONObject;

import parser.JsonKeyframe;

public final class KeyframeListAnimatable implements AnimatableValue {
    public final List keyframes;

    /**
     * Null input gives an empty list, and array entries that are not JSON objects are skipped, so
     * the list can be shorter than the array.
     */
    public KeyframeListAnimatable(JSONArray keyframesJson) {
        ArrayList keys = new ArrayList();
        if (keyframesJson != null) {
            for (int i = 0; i < keyframesJson.length(); ++i) {
                JSONObject obj = keyframesJson.optJSONObject(i);
                if (obj != null) {
                    keys.add(new JsonKeyframe(obj));
                }
            }
        }
        this.keyframes = keys;
    }

    public KeyframeListAnimatable(ArrayList arrayList) {
        this.keyframes = arrayList;
    }

    @Override
    public final List getKeyframes() {
        return this.keyframes;
    }

    @Override
    public final boolean isStatic() {
        // Static only with exactly one keyframe that is itself static; an empty list or several
        // keyframes count as animated.
        List frames = this.keyframes;
        return frames.size() == 1 && ((Keyframe) frames.get(0)).isStatic();
    }

    @Override
    public final BaseAnimation createValue() {
        // Only the first keyframe is checked, so the list must hold at least one entry or get(0)
        // throws; a static first keyframe yields a constant animation, otherwise a ListAnimation
        // over all keyframes.
        List frames = this.keyframes;
        if (((Keyframe) frames.get(0)).isStatic()) {
            return new ConstantAnimation(1, frames);
        } else {
            return new ListAnimation(frames);
        }
    }
}
