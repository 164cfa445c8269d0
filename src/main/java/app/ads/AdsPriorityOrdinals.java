/*
 * Lookup from AdsPriority ordinal to a case number covering four constants: ADMOB 1,
 * ADMOB_FACEBOOK 2, FACEBOOK 3, FACEBOOK_ADMOB 4; any other constant stays 0.
 */
package app.ads;

import com.example.downloader.adsmanager.AdsPriority;

// Switch table for AdsPriority values
public abstract class AdsPriorityOrdinals {

    public static final int[] $SwitchMap$com$example$downloader$adsmanager$AdsPriority;

    static {

        int[] map = new int[AdsPriority.values().length];
        // A NoSuchFieldError is swallowed, so an absent constant is simply left out of the table.
        try {
            map[AdsPriority.ADMOB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.ADMOB_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.FACEBOOK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdsPriority.FACEBOOK_ADMOB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}

        $SwitchMap$com$example$downloader$adsmanager$AdsPriority = map;
    }
}
