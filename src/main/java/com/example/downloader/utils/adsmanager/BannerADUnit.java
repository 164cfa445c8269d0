/*
 * Adds a readable and writable AdMob banner size to ADUnitType.
 */
package com.example.downloader.utils.adsmanager;

import androidx.annotation.Keep;

import f8.e_2;

@Keep
public interface BannerADUnit extends ADUnitType {
    e_2 getAdSizeAM();

    void setAdSizeAM(e_2 adSize);
}
