/*
 * Holds a reference to a splash activity and has no behaviour of its own.
 */
package app.ui;

import com.example.downloader.ui.activities.SplashActivity;

public final class SplashHolder {
    public final SplashActivity activity;

    public SplashHolder(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
