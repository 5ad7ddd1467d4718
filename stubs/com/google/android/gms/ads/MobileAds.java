// Stand-in for the Google Mobile Ads SDK (not usable offline here): only the members the app calls.
// Full-screen ads load at once and, when shown, report shown, then the reward (rewarded ads), then
// dismissed; banner and native ads report no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus());
    }
}
