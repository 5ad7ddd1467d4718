// Stand-in for the Google ads consent SDK (not served by any reachable registry): written from
// the app's calls only. The form page cannot be fetched offline: load reports loaded, show reports
// opened and then closed with the status unchanged (no choice made).
package com.google.ads.consent;

import android.content.Context;

import java.net.URL;

public class ConsentForm {

    private final Context context;
    private final URL privacyUrl;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private final ConsentFormListener listener;
    private boolean loaded;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.privacyUrl = builder.privacyUrl;
        this.personalizedOption = builder.personalizedOption;
        this.nonPersonalizedOption = builder.nonPersonalizedOption;
        this.listener = builder.listener;
    }

    public void load() {
        loaded = true;
        if (listener != null) listener.onConsentFormLoaded();
    }

    public boolean isShowing() {
        return false;
    }

    public void show() {
        if (!loaded || listener == null) return;
        listener.onConsentFormOpened();
        listener.onConsentFormClosed(ConsentInformation.getInstance(context).getConsentStatus(), false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
