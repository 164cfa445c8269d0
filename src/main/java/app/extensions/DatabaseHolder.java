package app.extensions;

import android.content.Context;

import app.consent.ConsentManager;
import app.consent.ConsentStatusChecker;
import app.consent.Provider;

import app.vault2.CrashlyticsHelper;

public final class DatabaseHolder {

    public static volatile DatabaseHolder instance = null;

    public static final CrashlyticsHelper defaultConfig = new CrashlyticsHelper(4, 0);

    public final ConsentStatusChecker statusChecker;

    /**
     * The checker comes from the consent manager's provider, so creating this needs that manager
     * set up for the context.
     */
    public DatabaseHolder(Context context) {
        this.statusChecker = (ConsentStatusChecker) ((Provider) ConsentManager.getInstance(context).deviceInfo).get();
    }
}
