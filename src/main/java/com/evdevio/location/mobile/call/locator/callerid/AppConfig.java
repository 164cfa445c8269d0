/*
 * One lazily created AppConfig per process holds public mutable fields that screens read and write
 * directly, plus the static activityVisible flag; SplashNativeAdListener appends to nativeAds.
 */
package com.evdevio.location.mobile.call.locator.callerid;

import com.evdevio.location.mobile.call.locator.callerid.ui.model.Contact;

import java.util.ArrayList;
import java.util.List;

/** Process-wide state shared by the caller-ID screens: ad counters, the contacts cache, preloaded native ads. */
public class AppConfig {
    private static AppConfig instance;

    public static boolean activityVisible;

    public boolean adShown;
    public boolean interstitialShown;
    public int launchState;
    public int launchCount;
    public int screenOpenCount;
    public boolean ready;
    public long timeElapsedSinceReboot;
    public ArrayList<Contact> contacts = new ArrayList<>();
    public boolean contactsCached;
    public ArrayList<Contact> cachedContacts = new ArrayList<>();
    public List<Object> nativeAds = new ArrayList<>();

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the fields
     * themselves carry no locking.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setTimeElapsedSinceReboot(long timeElapsedSinceReboot) {
        this.timeElapsedSinceReboot = timeElapsedSinceReboot;
    }
}
