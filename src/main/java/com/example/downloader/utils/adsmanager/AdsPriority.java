/*
 * Network choices for an ad unit; the interstitial loader acts only on ADMOB and ADMOB_FACEBOOK.
 */
package com.example.downloader.utils.adsmanager;

import androidx.annotation.Keep;

import kotlin.enums.a_2;

@Keep
public enum AdsPriority {
    ADMOB,
    FACEBOOK,
    ADMOB_FACEBOOK,
    FACEBOOK_ADMOB;

    private static final yc.a_2 $ENTRIES = a_2.a(values());

    public static yc.a_2 getEntries() {
        return $ENTRIES;
    }
}
