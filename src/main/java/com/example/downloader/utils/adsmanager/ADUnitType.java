/*
 * Mutable description of an ad unit: AdMob and optional Facebook ids, media aspect ratio,
 * AdChoices placement and network priority.
 */
package com.example.downloader.utils.adsmanager;

import androidx.annotation.Keep;

@Keep
public interface ADUnitType {
    int getAdChoicesPlacement();

    int getAdUnitIDAM();

    Integer getAdUnitIDFB();

    int getMediaAspectRatio();

    AdsPriority getPriority();

    void setAdChoicesPlacement(int adChoicesPlacement);

    void setAdUnitIDAM(int adUnitIDAM);

    void setAdUnitIDFB(Integer adUnitIDFB);

    void setMediaAspectRatio(int mediaAspectRatio);

    void setPriority(AdsPriority priority);
}
