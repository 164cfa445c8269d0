package app.ads;

import config.RemoteConfig;

public abstract class AdsConfig {
    /**
     * Read once when the class initializes; later remote config changes are not picked up.
     */
    public static final boolean appOpenEnabled = RemoteConfig.getInstance()
            .getBoolean("app_open_enable");
}
