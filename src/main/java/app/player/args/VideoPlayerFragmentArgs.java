/*
 * Navigation arguments for the video player screen, kept in a map keyed by argument name.
 * fromBundle always fills all three keys, taking the bundle's value when it is present and 0 or
 * false when it is not. The getters unbox the map values, and equals, hashCode and toString all
 * read through those getters.
 */
package app.player.args;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class VideoPlayerFragmentArgs implements NavArgs {

    /**
     * Raw map holding Integer currentIndex and Boolean isPrivate and fromPlayer. A new instance
     * starts empty.
     */
    public final HashMap values = new HashMap();

    public static VideoPlayerFragmentArgs fromBundle(Bundle bundle) {
        VideoPlayerFragmentArgs videoPlayerFragmentArgs = new VideoPlayerFragmentArgs();
        // Sets the class loader before any value is read from the bundle.
        bundle.setClassLoader(VideoPlayerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("currentIndex")) {
            videoPlayerFragmentArgs.values.put("currentIndex", Integer.valueOf(bundle.getInt("currentIndex")));
        } else {
            // Missing keys get defaults, so instances from fromBundle always hold all three keys.
            videoPlayerFragmentArgs.values.put("currentIndex", 0);
        }
        if (bundle.containsKey("isPrivate")) {
            videoPlayerFragmentArgs.values.put("isPrivate", Boolean.valueOf(bundle.getBoolean("isPrivate")));
        } else {
            videoPlayerFragmentArgs.values.put("isPrivate", false);
        }
        if (bundle.containsKey("fromPlayer")) {
            videoPlayerFragmentArgs.values.put("fromPlayer", Boolean.valueOf(bundle.getBoolean("fromPlayer")));
        } else {
            videoPlayerFragmentArgs.values.put("fromPlayer", false);
        }
        return videoPlayerFragmentArgs;
    }

    public final int getCurrentIndex() {
        // Unboxing throws NullPointerException when the key is absent, as on an instance created
        // with new and never filled.
        return ((Integer) this.values.get("currentIndex")).intValue();
    }

    public final boolean getFromPlayer() {
        return ((Boolean) this.values.get("fromPlayer")).booleanValue();
    }

    public final boolean getIsPrivate() {
        return ((Boolean) this.values.get("isPrivate")).booleanValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VideoPlayerFragmentArgs.class != obj.getClass()) {
            return false;
        }
        VideoPlayerFragmentArgs videoPlayerFragmentArgs = (VideoPlayerFragmentArgs) obj;
        // Both objects must agree on whether each key is present and on its value. The getters
        // would throw on a missing key before that mismatch decides the result.
        return this.values.containsKey("currentIndex") == videoPlayerFragmentArgs.values.containsKey("currentIndex") && getCurrentIndex() == videoPlayerFragmentArgs.getCurrentIndex() && this.values.containsKey("isPrivate") == videoPlayerFragmentArgs.values.containsKey("isPrivate") && getIsPrivate() == videoPlayerFragmentArgs.getIsPrivate() && this.values.containsKey("fromPlayer") == videoPlayerFragmentArgs.values.containsKey("fromPlayer") && getFromPlayer() == videoPlayerFragmentArgs.getFromPlayer();
    }

    @Override
    public final int hashCode() {
        // Example: currentIndex 2, isPrivate true, fromPlayer false gives ((2+31)*31+1)*31+0 =
        // 1024*31 = 31744.
        return ((((getCurrentIndex() + 31) * 31) + (getIsPrivate() ? 1 : 0)) * 31) + (getFromPlayer() ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "VideoPlayerFragmentArgs{currentIndex=" + getCurrentIndex() + ", isPrivate=" + getIsPrivate() + ", fromPlayer=" + getFromPlayer() + "}";
    }
}
