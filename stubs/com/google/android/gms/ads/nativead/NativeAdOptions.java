// Stand-in for the Google Mobile Ads SDK (not usable offline here): only the members the app calls.
// Full-screen ads load at once and, when shown, report shown, then the reward (rewarded ads), then
// dismissed; banner and native ads report no fill.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    private NativeAdOptions() {}

    public static class Builder {
        public Builder setVideoOptions(VideoOptions options) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
