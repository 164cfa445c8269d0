/*
 * DiskCacheFactory configured from the given context with 8 and the name image_manager_disk_cache.
 */
package app.cache;

import android.content.Context;

import common.BillingBroadcastManager;

public final class ImageDiskCacheFactory extends DiskCacheFactory {
    public ImageDiskCacheFactory(Context context) {
        super(new BillingBroadcastManager(context, 8, "image_manager_disk_cache"));
    }
}
