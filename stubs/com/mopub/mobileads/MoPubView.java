// Stand-in for the MoPub banner view (the MoPub SDK is no longer served): it never loads an ad;
// a load reports no fill and the view hides itself.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    public enum MoPubAdSize { HEIGHT_90, HEIGHT_280 }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(MoPubAdSize adSize) {
    }

    /** No ad network is reachable: the banner reports no fill, so its container hides. */
    public void loadAd() {
        setVisibility(View.GONE);
    }

    public void destroy() {
        removeAllViews();
    }
}
