/*
 * Extends the ad unit contract with a read-write AdMob banner size.
 */
package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdSize;

@Keep
public interface BannerADUnit extends ADUnitType {
    AdSize getAdSizeAM();

    void setAdSizeAM(AdSize adSizeAM);
}
