/*
 * Abstract proxy base whose constructor passes a null binder, a null descriptor and 0 to
 * RemoteProxy.
 */
package app.ads.client;

import adsinternal.RemoteProxy;

public abstract class BaseAdManagerProxy extends RemoteProxy {
    protected BaseAdManagerProxy() {
        super(null, null, 0);
    }
}
