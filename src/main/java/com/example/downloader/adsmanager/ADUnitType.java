/*
 * Contract for a configurable ad unit: getter and setter pairs for an AdMob resource id, a
 * nullable second id, media aspect ratio, AdChoices placement and loading priority.
 */
package com.example.downloader.adsmanager;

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
