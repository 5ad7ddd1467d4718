// Stand-in for the Google Mobile Ads SDK (not usable offline here): only the members the app calls.
// Full-screen ads load at once and, when shown, report shown, then the reward (rewarded ads), then
// dismissed; banner and native ads report no fill.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) { super(context); }
    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    public MediaContent getMediaContent() { return mediaContent; }
    public void setMediaContent(MediaContent mediaContent) { this.mediaContent = mediaContent; }
}
