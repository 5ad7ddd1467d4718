package com.teltario.heartrate.h;

import com.mopub.mobileads.MoPubView;

/**
 * Loads MoPub banners into the views the older screens hold, and destroys the last one on
 * destroy/release.
 */
public class MoPubBannerManager {

    private static MoPubBannerManager instance;
    private MoPubView bannerView;

    public static synchronized MoPubBannerManager getInstance() {
        if (instance == null) {
            instance = new MoPubBannerManager();
        }
        return instance;
    }

    public void loadBanner(String adUnitId, MoPubView view, MoPubView.MoPubAdSize adSize) {
        bannerView = view;
        view.setAdUnitId(adUnitId);
        view.setAdSize(adSize);
        view.loadAd();
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void release() {
        destroy();
    }
}
