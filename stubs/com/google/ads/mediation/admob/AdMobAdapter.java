// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.ads.mediation.admob;

/** Only its class object is passed (network-extras key). */
public class AdMobAdapter {
}
