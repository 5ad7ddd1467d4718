/*
 * Shows app-open ads when the app returns to the foreground, through a single instance created by
 * initialize and attached to the process lifecycle. Pausing stamps a time. Resuming, while
 * initialDelayOver is false, compares the seconds away with a remote-config threshold and either
 * shows the cached ad or loads one. Showing needs no ad on screen, a cached ad and the base
 * class's delay check, and is skipped while AdManager reports a banner; dismissing clears the ad
 * and loads the next. Load, show and failure events go to Analytics, and paid events go to
 * AdRevenueTracker.
 */
package com.teltario.heartrate.gms.ads.open_ad.resume

import adbase.BaseAdManager
import ads.AdConfig
import ads.AdManager
import analytics.Analytics
import android.app.Application
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.teltario.heartrate.gms.remote_config.RemoteConfigValues
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import app.core.AppConstants
import app.core.PrivatePrefs
import interval.AdInterval
import interval.IntervalUnit
import logging.AppLogger
import revenue.AdRevenueTracker

class OpenAdManager private constructor(
    application: Application,
    initialDelay: AdInterval,
    private var request: AdRequest,
    private var placement: Int
    ) : BaseAdManager(application), LifecycleObserver {

    /**
     * Seeded from the stored remove-ads flag; when true, onResume does nothing and fetchAdIfNeeded
     * loads on every call.
     */
    private var initialDelayOver = false
    /**
     * Millisecond time of the last pause, with 0 meaning no pending pause; onResume measures the
     * gap only when it is above 0.
     */
    private var loadTime = 0L

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        configure(initialDelay)
        setInitialDelayOver(PrivatePrefs.getBoolean2(AppConstants.removeAdsKey))
    }

    fun fetchAdIfNeeded() {
        // Loads when no ad is cached, and also whenever initialDelayOver is true, even if an ad is
        // cached.
        if (!isAdAvailable || initialDelayOver) {
            loadAd()
            AppLogger.info("A pre-cached Ad was not available, loading one.")
        }
    }

    override val adRequest: AdRequest
        get() = request

    fun setInitialDelayOver(initialDelayOver: Boolean) {
        this.initialDelayOver = initialDelayOver
    }

    private fun createFullScreenCallback(): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            /**
             * Ad and showing state are cleared before fetching, so a fresh ad replaces the one
             * just used.
             */
            override fun onAdDismissedFullScreenContent() {
                setAd(null)
                setShowingAd(false)
                fetchAdIfNeeded()
                Analytics.getInstance().logEvent(Analytics.EVENT_DISMISSED, "open_ad")
            }

            /**
             * A failed show only logs; the showing flag and the cached ad stay as they were.
             */
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Analytics.getInstance().logEvent(Analytics.EVENT_FAILED, "open_ad")
                AppLogger.error("Ad Failed To Show Full-Screen Content: " + adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                Analytics.getInstance().logEvent(Analytics.EVENT_SHOWED, "open_ad")
                setShowingAd(true)
            }
        }
    }

    /**
     * Request an ad.
     */
    private fun loadAd() {
        loadAdWith(object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                setAd(appOpenAd)
                setLoadTime(currentTime)
                Analytics.getInstance().logEvent(Analytics.EVENT_LOADED, "open_ad")
                AppLogger.info("Ad Loaded")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                Analytics.getInstance().logEvent(Analytics.EVENT_FAILED, "open_ad")
                AppLogger.error("Ad Failed To Load, Reason: " + loadAdError.responseInfo)
            }
        })
        // Besides loadAdWith, a request also goes straight to the SDK with the AdConfig unit id
        // and the callback from createLoadCallback, cast to the app-open callback type.
        AppOpenAd.load(
            application, AdConfig.openAdUnitId, adRequest, createLoadCallback() as AppOpenAd.AppOpenAdLoadCallback
        )
    }

    fun showAdIfAvailable() {

        Log.d("AppOpenManager", "appOpenAd - Object : $this")
        Log.d("AppOpenManager", "appOpenAd: " + currentAd?.adUnitId)
        Log.d("AppOpenManager", "isShowingAd: " + isShowingAd)
        Log.d("AppOpenManager", "isAdAvailable: " + isAdAvailable)
        Log.d("AppOpenManager", "isInitialDelayOver: " + isInitialDelayOver)

        // All three checks must pass, and even then a banner reported by AdManager still blocks
        // the show.
        if (!isShowingAd && isAdAvailable && isInitialDelayOver) {

            // Handling case when interstitial ad and app open ad try to load one after other
            if (AdManager.isBannerShown()) {
                Log.d("AppOpenManager", "Can't show open ad because interstitial ad is showing")
                return
            }
            Log.d("AppOpenManager", "loading.......: ")
            // The callback is attached before show so the showed and dismissed events reach it.
            currentAd?.fullScreenContentCallback = createFullScreenCallback()
            currentActivity?.apply {
                // On the activity with this class name the ad is not shown, though the paid-event
                // listener below is still attached.
                if (componentName?.className != "com.tas.ultimate.frames.editor.ui.activities.start.StartActivity")
                    currentAd?.show(this)
            }
            currentAd?.setOnPaidEventListener { adValue ->
                AdRevenueTracker.logRevenue(
                    AdConfig.openAdUnitId,
                    "open_ad",
                    adValue
                )
            }
        } else {
            Log.d("AppOpenManager", "isShowingAd: else")
            if (!this.isInitialDelayOver) {
                AppLogger.info("The Initial Delay period is not over yet.")
            }
            // Fetches unless the interval unit is DAYS and the delay check is false; any other
            // unit always fetches, and DAYS waits until the delay is over.
            if (timeInterval.unit != IntervalUnit.DAYS
                || (timeInterval.unit == IntervalUnit.DAYS && this.isInitialDelayOver)
            ) {
                fetchAdIfNeeded()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Log.d("AppOpenManager", "TimeManager ==============================================")
        Log.d("AppOpenManager", "TimeManager onPause() -> Timestamp at: " + System.currentTimeMillis())
        loadTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (!initialDelayOver) {
            // Resets the base timer only when a non-default interval is configured.
            if (timeInterval != AdInterval.DEFAULT) {
                resetAdTimer()
            }
            val backTime = System.currentTimeMillis()
            if (loadTime > 0) {
                // Whole seconds away, by integer division: paused at 10,000 ms and resumed at
                // 14,500 ms gives 4.
                val diffSecond = (backTime - loadTime) / 1000
                Log.d("AppOpenManager", "TimeManager Resume startTime Secs: $loadTime")
                Log.d("AppOpenManager", "TimeManager Resume backTime Secs: $backTime")
                Log.d("AppOpenManager", "TimeManager Resume backTime diff: $diffSecond")

                // The threshold arrives as text from remote config; a missing config or a
                // non-numeric value gives 0, so any return counts as long enough.
                val mResumeAdSecRemoteConfig = RemoteConfigValues.heartRateConfig?.resumeAdTime?.toIntOrNull() ?: 0
                Log.d("AppOpenManager", "TimeManager Resume mResumeAdSecRemoteConfig: $mResumeAdSecRemoteConfig")

                // With a threshold of 30, 45 seconds away shows the ad; 10 seconds away clears the
                // stamp and loads an ad if none is cached.
                if (diffSecond >= mResumeAdSecRemoteConfig ) {
                    showAdIfAvailable()
                } else {
                    loadTime = 0
                    if (!isAdAvailable) {
                        fetchAdIfNeeded()
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        Log.d("AppOpenManager", "onStart()")
    }

    companion object {
        private var instance: OpenAdManager? = null

        fun getInstance() = instance


        /**
         * Only the first call builds the instance, and later calls ignore their arguments;
         * getInstance returns null before any call.
         */
        fun initialize(
            myApplication: Application,
            initialDelay: AdInterval,
            adRequest: AdRequest,
            placement: Int
        ) {
            if (instance == null) {
                instance = OpenAdManager(myApplication, initialDelay, adRequest, placement)
            }
        }
    }
}
