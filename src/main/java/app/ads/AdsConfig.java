/*
 * Reads the Remote Config flag app_open_enable once, when the class loads.
 */
package app.ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class AdsConfig {
    public static final boolean appOpenEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("app_open_enable");
}
