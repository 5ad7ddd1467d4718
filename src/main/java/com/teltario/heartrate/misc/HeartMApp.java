/*
 * Starts app-wide services when the process starts: it stores itself in a static context field,
 * sets AppConfig.context, initialises SugarContext and AppSetup, and creates a BillingManager. The
 * billing subscription for "item_1w" reports items to a listener that keeps the last item carrying
 * a product item. The listener then writes the subscribed flag to AppPreferences and switches
 * AdManager's ad-free mode to match. SugarContext is terminated in onTerminate.
 */
package com.teltario.heartrate.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.teltario.heartrate.billing.BillingManager;
import com.teltario.heartrate.billing.listener.SubscriptionListener;
import com.teltario.heartrate.billing.model.SubscriptionItem;
import com.teltario.heartrate.common.AppConfig;
import com.teltario.heartrate.common.AppPreferences;
import com.teltario.heartrate.utils.ads.AdManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class HeartMApp extends BaseApplication {

    private HeartMApp app;
    private BillingManager billingManager;

    private Context applicationContextCopy;
    private Context appRef;
    /**
     * Holds the application object, which lives as long as the process; it is assigned in onCreate
     * and is null before that.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    private SubscriptionItem subscriptionItem;
    public final static Companion companion = new Companion(null);


    /**
     * Subscribes only if billingManager is set; onCreate assigns it right before calling this, so
     * the order of those two lines matters. Most listener callbacks are empty: only errors are
     * logged, and only the items callback updates state.
     */
    private final void setupBilling() {
        if (billingManager != null) {
            billingManager.subscribe(this, "item_1w", new SubscriptionListener() {

                @Override
                public void onSubscribed() {
                }

                @Override
                public void onUnsubscribed() {
                }

                @Override
                public void onPurchaseRestored() {
                }

                @Override
                public void onPurchaseFailed() {
                }

                @Override
                public void onPurchaseCanceled() {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onBillingClosed() {
                }

                @Override
                public void onBillingError() {
                    Log.d("error", "InappBilling simple error.");
                }

                @Override
                public void onSubscriptionItems(List<SubscriptionItem> subscriptionItems) {
                    for (SubscriptionItem item : subscriptionItems) {
                        if (item.getProductItem() != null) {
                            HeartMApp.this.setSubscriptionItem(item);
                        }
                    }
                    // The check reads the field, so if no item in this list has a product item,
                    // any value stored by an earlier callback is kept and decides the outcome.
                    SubscriptionItem subscriptionItem = HeartMApp.this.getSubscriptionItem();
                    if ((subscriptionItem != null ? subscriptionItem.getProductItem() : null) != null) {
                        // The subscribed flag and ad-free mode are written together in both
                        // branches, so they stay in step.
                        AppPreferences.getInstance().put(AppConfig.subscribedKey, true);
                        AdManager.getInstance().setAdFree(true);
                    } else {
                        AppPreferences.getInstance().put(AppConfig.subscribedKey, false);
                        AdManager.getInstance().setAdFree(false);
                    }
                }

            }, new ProductCallback());
        }
    }

    public final SubscriptionItem getSubscriptionItem() {
        return this.subscriptionItem;
    }

    public final void setSubscriptionItem(SubscriptionItem items) {
        this.subscriptionItem = items;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appContext = this;
        AppConfig.context = getApplicationContext();
        com.orm.SugarContext.init(this);
        billingManager = new BillingManager();
        setupBilling();

        app = this;
        appRef = this;
        applicationContextCopy = getApplicationContext();
        AppConfig.context = getApplicationContext();
        com.orm.SugarContext.init(this);
        lib.setup.AppSetup.init(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so on real devices
        // SugarContext.terminate is not reached through this method.
        super.onTerminate();
        com.orm.SugarContext.terminate();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
