// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdFailedToShowFullScreenContent(AdError error) {}
    public void onAdShowedFullScreenContent() {}
}
