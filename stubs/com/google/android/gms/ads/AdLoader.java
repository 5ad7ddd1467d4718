// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Native ad loader: a request reports no fill. */
public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }
        public AdLoader build() { return new AdLoader(adListener); }
    }
}
