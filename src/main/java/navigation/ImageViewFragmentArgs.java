/*
 * Reads the image viewer's starting position from its navigation bundle.
 */
package navigation;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/**
 * Navigation arguments of the image viewer: the index of the opened file in StatusPaths.statusFiles.
 * DownloadedFragment passes it under "currentIndex" (the key the video player reads too).
 */
public final class ImageViewFragmentArgs implements NavArgs {
    private final int position;

    public ImageViewFragmentArgs(int position) {
        this.position = position;
    }

    public static ImageViewFragmentArgs fromBundle(Bundle bundle) {
        // A missing key gives 0, the first file; no range check against the file list is made
        // here.
        return new ImageViewFragmentArgs(bundle.getInt("currentIndex", 0));
    }

    public int getPosition() {
        return position;
    }
}
