/*
 * Holds one process-wide ConsentInformation from the UMP SDK, created the first time getInstance
 * is called.
 */
package app.extensions;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class DatabaseHolder {

    public static volatile DatabaseHolder instance = null;

    public final ConsentInformation dataStore;

    /**
     * The consent information of the UMP SDK for this app.
     */
    public DatabaseHolder(Context context) {
        this.dataStore = UserMessagingPlatform.getConsentInformation(context);
    }

    public static DatabaseHolder getInstance(Context context) {
        DatabaseHolder holder = instance;
        if (holder == null) {
            synchronized (DatabaseHolder.class) {
                holder = instance;
                // Double-checked locking over the volatile field allows only one instance to be
                // built. The context is used only on that first call, and its application context
                // is kept so that no Activity is held.
                if (holder == null) instance = holder = new DatabaseHolder(context.getApplicationContext());
            }
        }
        return holder;
    }
}
