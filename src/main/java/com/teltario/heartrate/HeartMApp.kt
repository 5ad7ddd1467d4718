/*
 * Application subclass that, on creation, stores itself in a static holder, publishes the
 * application context to AppConstants, and starts Sugar ORM, ad revenue tracking, billing and
 * startup work. Sugar ORM is shut down again in onTerminate. Billing queries the item_1w product
 * and turns the result into the stored remove-ads flag and the AdManager ads switch; the purchase
 * callbacks and most subscription callbacks do nothing.
 */
package com.teltario.heartrate

import ads.AdManager
import android.content.Context
import android.util.Log
import app.di.component.HiltHeartMApp
import app.billing.BillingManager
import app.billing.ProductItem
import com.orm.SugarContext
import app.core.AppConstants
import app.core.PrefsManager
import app.billing.PurchaseListener
import app.billing.SubscriptionListener
import revenue.AdRevenueTracker
import startup.AppStartup
import app.billing.SubscriptionItem

class HeartMApp : HiltHeartMApp() {
    private var appInstance: HeartMApp? = null
    private lateinit var appContext: Context
    private lateinit var baseContext: Context

    /**
     * Last loaded subscription that carries a product item; stays null until billing reports one,
     * and the shown code never clears it afterwards.
     */
    var currentItem: SubscriptionItem? = null

    private var billingManager: BillingManager? = null

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        // Assigned first so the companion context accessor returns this running app instead of
        // building a new one.
        instance = this
        AppConstants.appContext = applicationContext
        SugarContext.init(this)
        AdRevenueTracker.init(this)
        // Created before setupBilling because that method reaches the manager through a safe call
        // and would skip the query while it is null.
        billingManager = BillingManager()
        setupBilling()
        appInstance = this
        baseContext = this
        appContext = applicationContext
        AppConstants.appContext = applicationContext

        // --- Sugar ORM ---
        SugarContext.init(this)

        AppStartup.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        SugarContext.terminate()
    }

    private fun setupBilling() {
        billingManager?.queryProduct(this, "item_1w",
            object : SubscriptionListener {
                override fun onSubscriptionsLoaded(subscriptionItems: MutableList<SubscriptionItem>) {
                    // Keeps the last matching item: for [A with product, B without, C with
                    // product], currentItem ends as C.
                    for (item in subscriptionItems) {
                        if (item.productItem() != null) currentItem = item
                    }
                    // When a product item is found, true is saved and ads are turned off;
                    // otherwise false is saved and ads are turned on.
                    if (currentItem != null && currentItem?.productItem() != null) {
                        PrefsManager.getInstance().putBoolean2(AppConstants.removeAdsKey, true)
                        AdManager.setAdsDisabled(true)
                    } else {
                        PrefsManager.getInstance().putBoolean2(AppConstants.removeAdsKey, false)
                        AdManager.setAdsDisabled(false)
                    }
                }

                override fun onSubscriptionIdle() {}

                override fun onSubscriptionStart() {}

                override fun onSubscriptionFinish() {}

                override fun onSubscriptionRetry() {}

                override fun onSubscriptionPending() {}

                override fun onSubscriptionCancel() {}

                override fun onSubscriptionRestored() {}

                override fun onSubscriptionError() {
                    // Handle subscription error
                    Log.d("error", "InappBilling simple error.")
                }
            },
            object : PurchaseListener {
                override fun onProductPurchased(productItem: ProductItem) {
                }

                override fun onPurchaseFailed() {
                }

                override fun onPurchaseCancelled() {
                }
            })
    }

    companion object {
        // --- Singleton Instance ---
        @JvmField
        var instance: Context? = null

        val context: Context?
            // --- Accessor for global context ---
            get() {
                if (instance == null) instance = HeartMApp()
                return instance
            }
    }
}
