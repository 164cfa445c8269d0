/*
 * Two ad placements as enum constants, each carrying a mutable ad configuration: a string-resource
 * id for the AdMob unit, an optional second unit id, media aspect ratio, AdChoices placement and
 * an AdsPriority. Each constant is built through the mask constructor, which fills in defaults.
 * Callers read or overwrite the values through the ADUnitType getters and setters. Enum constants
 * are singletons, so a setter call changes the value for every later reader in the process.
 */
package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public enum ADUnitPlacements implements ADUnitType {
    /**
     * Mask 26 is bits 2, 8 and 16: the second unit id becomes null, AdChoices placement 1 and
     * priority ADMOB, while the media aspect ratio keeps the passed 0.
     */
    NATIVE_AD(R.string.ad_native, null, 0, 0, null, 26, null),
    /**
     * Mask 30 adds bit 4, so unlike NATIVE_AD the media aspect ratio defaults to 2.
     */
    INTER_AD(R.string.ad_inter, null, 0, 0, null, 30, null);
    
    public static EnumEntries<ADUnitPlacements> getEntries() {
        return entries;
    }

    private int adChoicesPlacement;
    private int adUnitIDAM;
    private Integer adUnitIDFB;
    private int mediaAspectRatio;
    private AdsPriority priority;
    private static final EnumEntries<ADUnitPlacements> entries = EnumEntriesKt.enumEntries(values());

    ADUnitPlacements(int adUnitIDAM, Integer adUnitIDFB, int mediaAspectRatio, int adChoicesPlacement, AdsPriority priority) {
        this.adUnitIDAM = adUnitIDAM;
        this.adUnitIDFB = adUnitIDFB;
        this.mediaAspectRatio = mediaAspectRatio;
        this.adChoicesPlacement = adChoicesPlacement;
        this.priority = priority;
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    ADUnitPlacements(int adUnitIDAM, Integer adUnitIDFB, int mediaAspectRatio, int adChoicesPlacement, AdsPriority priority, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so adUnitIDAM is always taken as passed.
        this(adUnitIDAM, (mask & 2) != 0 ? null : adUnitIDFB, (mask & 4) != 0 ? 2 : mediaAspectRatio, (mask & 8) != 0 ? 1 : adChoicesPlacement, (mask & 16) != 0 ? AdsPriority.ADMOB : priority);
    }

    @Override
    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    @Override
    public int getAdUnitIDAM() {
        return this.adUnitIDAM;
    }

    @Override
    public Integer getAdUnitIDFB() {
        return this.adUnitIDFB;
    }

    @Override
    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    @Override
    public AdsPriority getPriority() {
        return this.priority;
    }

    @Override
    public void setAdChoicesPlacement(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public void setAdUnitIDAM(int adUnitIDAM) {
        this.adUnitIDAM = adUnitIDAM;
    }

    @Override
    public void setAdUnitIDFB(Integer adUnitIDFB) {
        this.adUnitIDFB = adUnitIDFB;
    }

    @Override
    public void setMediaAspectRatio(int mediaAspectRatio) {
        this.mediaAspectRatio = mediaAspectRatio;
    }

    @Override
    public void setPriority(AdsPriority priority) {
        this.priority = priority;
    }
}
