/*
 * Builds a lookup from AdsPriority ordinal to a case number: ADMOB gives 1, ADMOB_FACEBOOK gives
 * 2, and any other constant stays 0.
 */
package app.ads;

import com.example.downloader.adsmanager.AdsPriority;

// Switch table for AdsPriority values
public abstract class AdsPriorityMapping {

    public static final int[] $SwitchMap$com$example$downloader$adsmanager$AdsPriority;

    static {

        int[] map = new int[AdsPriority.values().length];
        // Each try lets a missing constant be skipped instead of failing class initialization.
        try {
            map[AdsPriority.ADMOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        $SwitchMap$com$example$downloader$adsmanager$AdsPriority = map;
    }
}
