/*
 * Builds a size-capped DiskCacheWrapper in the app's cache directory, placed in a subdirectory
 * when config.directoryName is set.
 */
package app.cache;

import android.content.Context;

import common.BillingBroadcastManager;

import disk.DiskCacheWrapper;

import java.io.File;

public abstract class DiskCacheFactory {

    public final long maxSize;

    public final BillingBroadcastManager config;

    public DiskCacheFactory(BillingBroadcastManager config) {
        maxSize = 262144000L; // 250 MB
        this.config = config;
    }

    /**
     * Returns null when the cache directory is unavailable or the subdirectory cannot be created;
     * an existing directory is reused as is.
     */
    public final DiskCacheWrapper createDiskCache() {
        File cacheDir = ((Context) config.context).getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        if ((String) config.directoryName != null) {
            cacheDir = new File(cacheDir, (String) config.directoryName);
        }
        if (cacheDir == null) return null;
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            return null;
        }
        return new DiskCacheWrapper(cacheDir, maxSize);
    }
}
