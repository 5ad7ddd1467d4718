// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest(Builder builder) { super(builder); }

    public static class Builder extends AdRequest.Builder {
        @Override
        public AdManagerAdRequest build() { return new AdManagerAdRequest(this); }
    }
}
