package com.example.downloader.adsmanager;

import androidx.annotation.Keep;

import admodels.AdDimensions;

@Keep
public interface BannerADUnit extends ADUnitType {
    /**
     * Banner-specific size on top of the shared unit fields.
     */
    AdDimensions getAdSizeAM();

    void setAdSizeAM(AdDimensions adSizeAM);
}
