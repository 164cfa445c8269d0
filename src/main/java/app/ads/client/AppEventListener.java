/*
 * Marker binder interface for app-event listeners that declares no methods of its own.
 */
package app.ads.client;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
}
