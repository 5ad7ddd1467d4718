// Stand-in for the Google ads consent SDK (not served by any reachable registry): written from
// the app's calls only.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
