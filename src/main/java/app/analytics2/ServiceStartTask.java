/*
 * Runnable acting on a ServiceHost's measurement client, with the action chosen by the kind fixed
 * at construction, so one class serves as two distinct posted tasks.
 */
package app.analytics2;

import android.content.ComponentName;
import android.content.Context;

public final class ServiceStartTask implements Runnable {
    public final int kind;
    public final ServiceHost owner;

    public ServiceStartTask(ServiceHost host, int kind) {
        this.kind = kind;
        this.owner = host;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ServiceHost owner = this.owner;
        // Kind 0 reports the measurement service component; any other kind drops the service and reconnects.
        switch (kind) {
            case 0:
                MeasurementServiceClient client = owner.client;
                // The client's component must be a ServiceContextHolder, or this cast throws
                // ClassCastException.
                Context context = ((ServiceContextHolder) client.component).context;
                MeasurementServiceClient.onServiceDisconnected(client, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                break;
            default:
                MeasurementServiceClient current = owner.client;
                // The service reference is cleared first, so reconnect() runs with no service set.
                current.service = null;
                current.reconnect();
        }
    }
}
