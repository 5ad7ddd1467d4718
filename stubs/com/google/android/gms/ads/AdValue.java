// Stand-in for the Google Mobile Ads SDK (offline): only the members the app calls.
package com.google.android.gms.ads;

/** An ad's paid value; no ad is ever paid for here. */
public class AdValue {
}
