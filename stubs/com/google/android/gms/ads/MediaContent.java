// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
