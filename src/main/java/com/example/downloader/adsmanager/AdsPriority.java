package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import enumlists.EntryList;

import kotlin.enums.a_2;

@Keep
public enum AdsPriority {
    /**
     * InterAdsManagerKt switches on ordinal(), so reordering these constants changes which branch
     * loads ads.
     */
    ADMOB, FACEBOOK, ADMOB_FACEBOOK, FACEBOOK_ADMOB;

    public static EntryList getEntries() {
        return entries;
    }

    private static final EntryList entries = a_2.a(values());
}
