/*
 * Enum of ad placements, each carrying a string resource for its AdMob unit id, an optional
 * Facebook id, a media aspect ratio, an AdChoices placement and a network priority. Every field
 * has a setter, and each constant exists once per process, so a change made through ADUnitType is
 * seen by every later reader. The seven-argument constructor fills defaults and then hands off to
 * the five-argument one.
 */
package com.example.downloader.utils.adsmanager;

import androidx.annotation.Keep;

import com.evdevio.location.mobile.call.locator.callerid.R;

import kotlin.enums.a_2;

import vb.c_2;

@Keep
public enum ADUnitPlacements implements ADUnitType {
    /**
     * Mask 26 sets bits 2, 8 and 16, so the Facebook id is null, the AdChoices placement is 1 and
     * the priority is ADMOB, while the aspect ratio stays 0.
     */
    NATIVE_AD(R.string.ad_native, null, 0, 0, null, 26, null),
    /**
     * Mask 30 also sets bit 4, so the aspect ratio becomes 2; the other values match NATIVE_AD.
     */
    INTER_AD(R.string.ad_inter, null, 0, 0, null, 30, null);

    private int adUnitIDAM;
    private Integer adUnitIDFB;
    private int mediaAspectRatio;
    private int adChoicesPlacement;
    private AdsPriority priority;

    /**
     * Built once from values(), so getEntries returns the same object on every call.
     */
    private static final yc.a_2 $ENTRIES = a_2.a(values());

    ADUnitPlacements(int adUnitIDAM, Integer adUnitIDFB, int mediaAspectRatio, int adChoicesPlacement, AdsPriority priority) {
        this.adUnitIDAM = adUnitIDAM;
        this.adUnitIDFB = adUnitIDFB;
        this.mediaAspectRatio = mediaAspectRatio;
        this.adChoicesPlacement = adChoicesPlacement;
        this.priority = priority;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    ADUnitPlacements(int adUnitIDAM, Integer adUnitIDFB, int mediaAspectRatio, int adChoicesPlacement, AdsPriority priority, int mask, dd.c_2 marker) {
        // No bit covers the AdMob id, which is always taken as given, and the marker argument is
        // not read.
        this(adUnitIDAM, (mask & 2) != 0 ? null : adUnitIDFB, (mask & 4) != 0 ? 2 : mediaAspectRatio, (mask & 8) != 0 ? 1 : adChoicesPlacement, (mask & 16) != 0 ? AdsPriority.ADMOB : priority);
    }

    public static yc.a_2 getEntries() {
        return $ENTRIES;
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
        c_2.l("<set-?>", priority);
        this.priority = priority;
    }
}
