/*
 * Runs a fixed, non-empty list of decode paths in order for one data-to-resource-to-transcode
 * class chain, returning the first non-null result. A pooled list collects each path's
 * GlideException during a load; if no path succeeds, those causes are copied into a single
 * GlideException carrying a message built at construction.
 */
package app.load;

import androidx.appcompat.widget.m3_2;

import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.engine.GlideException;

import app.billing.BillingBroadcastManager;

import app.request.DataRequest;

import app.pool.ObjectPool;

import app.util.UriListContracts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadPath {
    public final ObjectPool pool;
    public final List<DecodePath> decodePaths;
    public final String failureMessage;

    public LoadPath(Class dataClass, Class cls, Class transcodeClass, List list, m3_2 pool) {
        this.pool = pool;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = list;
        // For classes InputStream, Bitmap and Drawable this yields "Failed
        // LoadPath{InputStream->Bitmap->Drawable}".
        this.failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->" + cls.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
    }

    // Tries each decode path in turn and returns the first result; collects the failures otherwise.
    public final Resource load(int width, int height, BillingBroadcastManager options, DataRequest fetcher, g_2 opener) throws GlideException {
        Object c = pool.acquire();
        UriListContracts.checkNotNull(c);
        // The pooled list is released in the finally block on every exit, including thrown
        // exceptions.
        List exceptions = (List) c;
        try {
            List decodePaths = this.decodePaths;
            int size = decodePaths.size();
            Resource result = null;
            int i = 0;
            while (true) {
                if (i >= size) break;

                DecodePath path = (DecodePath) decodePaths.get(i);
                try {
                    result = path.decode(width, height, options, fetcher, opener);
                } catch (GlideException e) {
                    exceptions.add(e);
                }
                // A path that returns null without throwing is skipped and adds nothing to the
                // collected causes.
                if (result != null) break;
                else i++;
            }
            if (result == null) {
                // Copied because the pooled list goes back to the pool in finally and can then be
                // reused.
                List copy = new ArrayList(exceptions);
                throw new GlideException(failureMessage, copy);
            } else {
                return result;
            }
        } finally {
            pool.release(exceptions);
        }
    }

    @Override
    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
    }
}
