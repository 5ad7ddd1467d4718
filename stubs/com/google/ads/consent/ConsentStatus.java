// Stand-in for the Google ads consent SDK (not served by any reachable registry): written from
// the app's calls only.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
