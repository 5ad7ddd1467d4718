package com.teltario.heartrate.config;

import app.core.AppConstants;
import app.core.PrefsManager;

/**
 * Ads are shown unless the user has bought the removal of ads.
 */
public class AdsPolicy {

    public static boolean areAdsEnabled() {
        return !PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false);
    }
}
