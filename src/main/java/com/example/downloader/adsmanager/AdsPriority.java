/*
 * Four loading priorities; loadInterstitialAd branches on their ordinal values 0 to 3, so the
 * declaration order must stay as it is.
 */
package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AdsPriority {
    ADMOB, FACEBOOK, ADMOB_FACEBOOK, FACEBOOK_ADMOB;

    public static EnumEntries<AdsPriority> getEntries() {
        return entries;
    }

    private static final EnumEntries<AdsPriority> entries = EnumEntriesKt.enumEntries(values());
}
