// Stand-in for the Google Mobile Ads SDK (not usable offline here): only the members the app calls.
// Full-screen ads load at once and, when shown, report shown, then the reward (rewarded ads), then
// dismissed; banner and native ads report no fill.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Builder builder) { super(builder); }

    public static class Builder extends AdRequest.Builder {
        @Override
        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
