/*
 * A single shared object loads and shows Google Mobile Ads formats: fixed and collapsible banners,
 * interstitials, rewarded interstitials, and native ads with or without video. Each public load or
 * show path first checks the network and the adsDisabled flag. When that check fails, it hides the
 * placeholder views or runs the caller's callback at once. Loaded full-screen ads are cached in
 * interstitialAd and rewardedAd. The show methods take the cached ad, clear the field and request
 * a new one, so a load must finish before the next show can find an ad. Paid events go to
 * AdRevenueLogger and lifecycle events go to Analytics. initializeAds should run first, because it
 * reads the remove-ads preference into adsDisabled.
 */
package ads

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import app.core.AppConstants
import app.core.AppUtils
import app.core.PrivatePrefs
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringRes
import com.teltario.heartrate.gms.remote_config.RemoteConfigValues
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.card.MaterialCardView
import analytics.Analytics
import revenue.AdRevenueLogger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AdManager {

    /**
     * Set to true while an interstitial is on screen and back to false when it is dismissed or
     * fails to show; exposed through isBannerShown.
     */
    private var bannerShown: Boolean = false
    /**
     * The interstitial waiting to be shown. loadInterstitial's success callback fills it; a failed
     * load, a show attempt and the show event clear it.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * The rewarded ad waiting to be shown. It is cleared on a failed load, on dismissal and when a
     * show fails, so each instance is shown at most once.
     */
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * Counts showInterstitialAd calls that pass the network check, and is reset to 0 after each
     * dismissal. It starts at 3, so the first call makes it 4 and passes any remote threshold up
     * to 4. With a threshold of 3 after a dismissal, calls make it 1 and 2 (skipped), then 3
     * (shown).
     */
    private var interstitialCounter = 3
    /**
     * True from the moment a rewarded request is sent until either load callback runs;
     * isRewardedUnavailable uses it to tell "loading" from "nothing to show".
     */
    private var rewardedLoading = false
    /**
     * Cleared when a rewarded ad starts showing and set by the reward listener. Dismissal reads it
     * to choose the toast and the value passed to the caller.
     */
    private var rewardEarned = false
    /**
     * When true, every load and show entry returns early. It is read from preferences in
     * initializeAds or set directly through setAdsDisabled.
     */
    private var adsDisabled = false
    /**
     * Selects the alternate native unit in loadNativeAd and the label sent with its revenue. In
     * both styling methods it also sets the CTA corner radius to 16 instead of 64.
     */
    private var nativeAltUnit : Boolean = false
    /**
     * Selects the native video unit in loadNativeVideoAd, and the matching revenue label in
     * showNativeVideoAd.
     */
    private var nativeVideoAlt : Boolean = false

    /**
     * Also used internally to reset the counter to 0 after a dismissal. A high value makes the
     * next showInterstitialAd call pass the remote threshold.
     */
    fun setInterstitialCounter(count :Int) {
        interstitialCounter = count
    }

    fun setNativeAltUnit(alt: Boolean) {
        nativeAltUnit = alt
    }

    fun setNativeVideoAlt(alt: Boolean) {
        nativeVideoAlt = alt
    }

    fun setRewardedLoading(loading: Boolean) {
        rewardedLoading = loading
    }

    /**
     * Replaces the cached rewarded ad outright; the show-failure callback passes null here to drop
     * the ad that failed.
     */
    fun setRewardedAd(ad: RewardedInterstitialAd?) {
        rewardedAd = ad
    }

    fun setRewardEarned(earned: Boolean) {
        rewardEarned = earned
    }
    fun setBannerShown(shown: Boolean) {
        bannerShown = shown
    }

    /**
     * Only affects later calls. Ads already placed in frames or cached stay where they are.
     */
    fun setAdsDisabled(disabled: Boolean) {
        adsDisabled = disabled
    }

    /* Names the screens call for members above. */
    @JvmField
    val instance: AdManager = this

    /**
     * Returns the object itself, the same as instance, so Java and Kotlin callers share one set of
     * fields.
     */
    @JvmStatic
    fun getInstance(): AdManager = this

    /**
     * These five aliases forward unchanged to showInterstitialAd. Each one bumps the same counter
     * and competes for the same cached ad.
     */
    fun showInterstitial(activity: Activity, callback: () -> Unit) = showInterstitialAd(activity, callback)

    fun showInterstitialThen(activity: Activity, callback: () -> Unit) = showInterstitialAd(activity, callback)

    fun showInterstitialThenRun(activity: Activity, callback: () -> Unit) = showInterstitialAd(activity, callback)

    fun showTapAd(activity: Activity, callback: () -> Unit) = showInterstitialAd(activity, callback)

    fun runAfterAd(activity: Activity, callback: () -> Unit) = showInterstitialAd(activity, callback)

    /**
     * Alias for loadSimpleBanner with the same visibility handling.
     */
    fun loadBanner(context: Context, adFrame: FrameLayout, shimmerFrame: ShimmerFrameLayout?) =
        loadSimpleBanner(context, adFrame, shimmerFrame)

    /**
     * Same frequency and caching rules as the two-argument form; nothing runs after the ad closes.
     */
    fun showInterstitialAd(activity: Activity) = showInterstitialAd(activity) {}

    /** Loads a banner into an AdView that a layout already holds. */
    fun loadAdView(adView: AdView) {
        // Skips the request when offline or disabled but, unlike loadSimpleBanner, leaves the
        // view's visibility untouched. No listener or paid-event handler is attached.
        if (!AppUtils.isNetworkConnected() || adsDisabled) return
        adView.loadAd(AdRequest.Builder().build())
    }

    /** No ad state is held per screen: nothing to clear. */
    fun clear() {}

    /**
     * Loads a native ad into adFrame like loadNativeAd above; the callback hears of the ad view
     * once it is placed in adFrame.
     */
    fun loadNativeAd(adFrame: View, inflater: LayoutInflater, layoutId: Int, mediaView: Boolean,
                     showLoading: Boolean, callback: AdCallback) {
        // A view's context can be a ContextWrapper around the Activity, so the chain of base
        // contexts is unwrapped until an Activity appears. If none is found, the method returns
        // without loading and the callback never runs.
        var context = adFrame.context
        while (context !is Activity && context is android.content.ContextWrapper) context = context.baseContext
        val activity = context as? Activity ?: return
        // The cast throws ClassCastException when the view passed in is not a FrameLayout.
        val frame = adFrame as FrameLayout
        // This replaces any hierarchy listener the frame already had. onAdLoaded fires for every
        // child added, which covers the view that showNativeAd adds after a successful load. A
        // failed load adds no child, so the callback hears nothing in that case.
        frame.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) = callback.onAdLoaded()
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        // No shimmer, card or native shimmer views are passed, so a failed load hides nothing and
        // leaves the frame in its current state.
        loadNativeAd(activity, frame, inflater, layoutId, mediaView, null, null, null)
    }


    fun isBannerShown(): Boolean = bannerShown


    /**
     * While a load is in flight this returns false even though rewardedAd is still null.
     * showRewardedAd then reports false to the callback.
     */
    fun isRewardedUnavailable(): Boolean = rewardedAd == null && !rewardedLoading
    /**
     * Reflects only the most recent rewarded show; it is reset to false when the next one starts.
     */
    fun isRewardEarned(): Boolean = rewardEarned


    fun initializeAds(context: Context) {

        // Read before the early return, so the flag is correct even when the SDK is never
        // initialized.
        adsDisabled = PrivatePrefs.getBoolean2(AppConstants.removeAdsKey)

        // With ads removed, MobileAds is never initialized and every later load returns on this
        // same flag.
        if(adsDisabled) return
        // Initialization is started from an IO coroutine. Its completion listener only logs the
        // adapter states.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(context) { initializationStatus -> logAdapterStatus(initializationStatus) }
        }
    }

    /**
     * Writes one debug line per mediation adapter with its initialization state.
     */
    private fun logAdapterStatus(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for ((adapterClass, status) in statusMap) {
            Log.d("AdManager", "Adapter: $adapterClass, Status: ${status.initializationState}")
        }
    }

    /**
     * Issues a request even when an ad is already cached or a load is in flight. Whichever
     * callback arrives last sets rewardedAd.
     */
    fun loadRewardedAd(activity: Activity) {
        if (!AppUtils.isNetworkConnected() || adsDisabled) return

        // Set before the request so that isRewardedUnavailable returns false while the load is
        // pending.
        rewardedLoading = true
        val adRequest = AdManagerAdRequest.Builder().build()

        RewardedInterstitialAd.load(
            activity,
            AdUnits.rewardedId(),
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    Analytics.instance.logEvent("ad_loaded", "rewarded_ad") // Analytics
                    // Kept until showRewardedAd shows it and a full-screen callback clears it.
                    rewardedAd = ad
                    rewardedLoading = false
                    Log.d("AdManager", "rewarded onAdLoaded: ")
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Analytics.instance.logEvent("ad_failed", "rewarded_ad") // Analytics
                    Log.d("AdManager", " rewarded onAdFailedToLoad: -> ${error.message}")
                    // A failure also drops any earlier cached ad, and it ends the loading state so
                    // that isRewardedUnavailable can report true.
                    rewardedAd = null
                    rewardedLoading = false
                }
            }
        )
    }


    /**
     * Called after each show attempt that passes the threshold and again on each dismissal, so two
     * requests can overlap. The callback that arrives later decides the cached ad.
     */
    fun loadInterstitial(context: Context) {
        if (!AppUtils.isNetworkConnected() || adsDisabled) return
        Analytics.instance.logEvent("ad_loading", "interstitial_ad") // Analytics
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context,
            AdUnits.interstitialId(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Held until showInterstitialAd takes it.
                    interstitialAd = ad
                    Log.d("AdManager", "interstitial -> onAdLoaded: ")
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.i("AdManager", error.message)
                    Analytics.instance.logEvent("ad_failed", "interstitial_ad") // Analytics
                    interstitialAd = null
                }
            }
        )
    }


    /**
     * Each call builds a new fixed-size AdView and replaces the frame's children with it. The
     * shimmer is hidden on either outcome, and the frame becomes visible only on success. If setup
     * throws, both views are hidden and the error is logged.
     */
    fun loadSimpleBanner(context: Context, adFrame: FrameLayout, shimmerFrame: ShimmerFrameLayout?) {
        runCatching {
            if (!AppUtils.isNetworkConnected()|| adsDisabled) {
                adFrame.visibility = View.GONE
                shimmerFrame?.visibility = View.GONE
                // runCatching takes an inline lambda, so this returns from loadSimpleBanner
                // itself.
                return
            }
            Analytics.instance.logEvent("ad_showing", "adaptive_banner_ad") // Analytics
            val bannerAd = AdView(context)
            bannerAd.adUnitId = AdUnits.adaptiveBannerId()
            adFrame.removeAllViews()
            adFrame.addView(bannerAd)

            // The size and unit ID must be set before loadAd.
            bannerAd.setAdSize(AdSize.BANNER)

            val adRequest = AdRequest.Builder().build()
            // The listener is attached before loadAd, so both outcomes reach it.
            bannerAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                   adFrame.visibility = View.VISIBLE
                    shimmerFrame?.visibility = View.GONE
                    Log.d("AdManager", "onAdLoaded: banner")
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    shimmerFrame?.visibility = View.GONE
                    adFrame.visibility = View.GONE
                  }
            }

            bannerAd.loadAd(adRequest)


            // Paid events are logged under the adaptive banner unit and label.
            bannerAd.setOnPaidEventListener {
                reportSimpleBannerRevenue(it)
            }

        }.onFailure {
            shimmerFrame?.visibility = View.GONE
            adFrame.visibility = View.GONE
             // Logs the exception wrapped in a Result, which prints as Failure(...).
             Log.d("AdManager", "loadSimpleBanner: ${Result.failure<Unit>(it)}")
        }

    }

     /**
      * Uses the fixed MEDIUM_RECTANGLE size and attaches no ad listener. The frame's visibility is
      * never changed, including when offline or disabled, and exceptions are only logged.
      */
     fun loadAdaptiveBanner(activity: Activity, adFrame: FrameLayout) {
        try {

            if (!AppUtils.isNetworkConnected()|| adsDisabled) return
            Analytics.instance.logEvent("ad_showing", "adaptive_banner_ad") // Analytics
            val bannerAd = AdView(activity)
            bannerAd.adUnitId = AdUnits.adaptiveBannerId()
            adFrame.removeAllViews()
            adFrame.addView(bannerAd)

            bannerAd.setAdSize(AdSize.MEDIUM_RECTANGLE)

            val adRequest = AdRequest.Builder().build()
            bannerAd.loadAd(adRequest)


            bannerAd.setOnPaidEventListener {
                reportAdaptiveBannerRevenue(it)
            }

        } catch (e: Exception) {
            Log.d("AdManager", "loadAdaptiveBanner: ${e.message}")
        }

    }

    /**
     * Logs under the adaptive banner unit ID with the "adaptive_banner_ad" label.
     */
    private fun reportAdaptiveBannerRevenue(adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.adaptiveBannerId(), "adaptive_banner_ad", adValue)
    }
    /**
     * Uses the same unit ID and label as the medium-rectangle reporter, so revenue from both
     * banner paths is logged identically.
     */
    private fun reportSimpleBannerRevenue(adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.adaptiveBannerId(), "adaptive_banner_ad", adValue)
    }

    /**
     * Turns the screen width in pixels into dp for the adaptive size. For example, 1080 px at
     * density 2.75 gives 392 dp, and the SDK then picks the anchored banner height for that width
     * in the current orientation.
     */
    private fun getAdaptiveBannerSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    fun loadCollapsibleBanner(
        activity: Activity,
        adFrame: FrameLayout,
        shimmerFrame: ConstraintLayout?,
        isTop: Boolean,
        adListener: AdCallback,
    ) {
        // Logged before the network and disabled check, so skipped attempts are counted too.
        Analytics.instance.logEvent("showing", "ad_banner") // Analytics
        if (!AppUtils.isNetworkConnected() || adsDisabled) {
            adFrame.visibility = View.GONE
            shimmerFrame?.visibility = View.GONE
            return
        }

        // The width comes from the whole display, not from adFrame.
        val bannerAd = AdView(activity).apply {
            setAdSize(getAdaptiveBannerSize(activity))
            adUnitId = AdUnits.collapsibleBannerId()
        }

        // A null config or flag counts as off, and a plain request is used.
        val adRequestBuilder = if(RemoteConfigValues.heartRateConfig?.collapsibleBanner == true) {
            // The AdMob adapter reads the "collapsible" extra to decide which edge the expanded
            // banner anchors to.
            val extras = Bundle().apply { putString("collapsible", if (isTop) "top" else "bottom") }
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        } else {
            AdRequest.Builder()
        }

        bannerAd.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Sends the same true value as on success, so the result marks only that loading
                // finished. The frame and shimmer keep their current visibility.
                adListener.onResult(true)
                Log.d("AdManager", "loadAdError: collapsable banner   " + adError)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // The frame's old content stays until a new banner has loaded, then it is swapped
                // out.
                adFrame.removeAllViews()
                adFrame.addView(bannerAd)
                // Only a RelativeLayout parent gives the banner RelativeLayout params to center it with
                val adParams = bannerAd.layoutParams as? RelativeLayout.LayoutParams
                if (adParams != null) {
                    adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    bannerAd.layoutParams = adParams
                }
                adListener.onResult(true)
                Log.d("AdManager", "onAdLoaded: collapsable banner   " + bannerAd.isCollapsible)
            }
        }

        bannerAd.loadAd(adRequestBuilder.build())

        // Paid events are logged under the collapsible unit ID and label.
        bannerAd.setOnPaidEventListener {
            reportCollapsibleBannerPaid(it)
        }
    }

    private fun reportCollapsibleBannerPaid(adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.collapsibleBannerId(), "collapsable_banner", adValue)
    }


    /**
     * Offline or disabled: the callback runs at once. Otherwise the counter goes up and is checked
     * against the remote threshold. If a cached ad exists, it is shown after a short loading
     * dialog, and the callback is held until the full-screen callback runs. With no cached ad, the
     * callback runs at once. Either way a new interstitial is then requested.
     */
    fun showInterstitialAd(activity: Activity, callback: () -> Unit) {
        if (!AppUtils.isNetworkConnected() || adsDisabled) {
            callback()
            return
        }
        // Example: with the counter at 1 and a threshold of 3, it becomes 2, which is less than 3,
        // so the callback runs without an ad.
        interstitialCounter++
        val config = RemoteConfigValues.heartRateConfig
        // A missing config, a null field or a non-numeric string such as "abc" gives 0, so every
        // call passes the threshold.
        val configCounter = config?.interstitialCounter?.toIntOrNull() ?: 0
        Log.d("AdManager", "Current Interstitial Counter: $interstitialCounter, Config Counter: $configCounter")
        // Only show once the counter reaches the remotely configured threshold
        if (interstitialCounter < configCounter) {
            callback()
            return
        }
        Analytics.instance.logEvent("ad_showing", "interstitial_ad") // Analytics
        // Built on every call past the threshold but shown only when a cached ad exists.
        val dialog = createLoadingDialog(activity)

        interstitialAd?.let { ad ->
            interstitialAd = null
            // The cache was cleared before this coroutine starts. A second call during the 500 ms
            // delay therefore finds no ad and runs its callback at once.
            CoroutineScope(Dispatchers.Main).launch {
                dialog.show()
                // The non-cancelable loading dialog stays up for 500 ms before the ad appears.
                delay(500)
                dismissDialogSuspend(dialog)
                ad.show(activity)

                ad.setOnPaidEventListener {
                    reportInterstitialPaid(it)
                }
            }
            // Assigned synchronously before the delayed show, so dismissal and failure events
            // always reach the caller's callback.
            ad.fullScreenContentCallback = createFullScreenCallback(activity, callback)
        } ?: run {
            // Reached when no load has finished or the last one failed. The counter is not reset,
            // so the next call tries again.
            Log.d("AdManager", "The interstitial ad wasn't ready yet.")
            callback()
        }
        // Requested after each attempt past the threshold, whether or not an ad was shown.
        loadInterstitial(activity)
    }

    private fun reportInterstitialPaid(adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.interstitialId(), "interstitial_ad", adValue)
    }

    /**
     * The dismiss path clears the flag, requests a new ad, runs the callback and then resets the
     * counter. Because the reset comes after the callback, a showInterstitialAd call made
     * synchronously inside it sees the old counter, and that value is then overwritten with 0.
     */
    private fun createFullScreenCallback(
        activity: Activity,
        callback: () -> Unit
    ): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Analytics.instance.logEvent("ad_dismissed", "interstitial_ad") // Analytics
                Log.d("AdManager", "ad_dismissed")
                setBannerShown(false)
                loadInterstitial(activity)
                callback()
                setInterstitialCounter(0)
            }

            /**
             * Runs the caller's continuation but neither resets the counter nor reloads;
             * showInterstitialAd has already sent a new request.
             */
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback()
                Analytics.instance.logEvent("ad_failed", "interstitial_ad") // Analytics
                Log.d("AdManager", "Ad failed to show: ${error.message}")
                setBannerShown(false)
            }

            override fun onAdShowedFullScreenContent() {
                Analytics.instance.logEvent("ad_shown", "interstitial_ad") // Analytics
                // An InterstitialAd instance can be shown only once, so the reference is dropped
                // when a show starts.
                interstitialAd = null
                Log.d("AdManager", "ad_shown")
                // Stays true until dismissal or a show failure sets it back.
                setBannerShown(true)
            }
        }
    }



    /**
     * Answers false at once when no ad is cached, including while a load is still pending.
     * Otherwise the result reaches the caller only through the full-screen callback: the earned
     * flag on dismissal, or false on a show failure.
     */
    fun showRewardedAd(activity: Activity, callback: OnSuccessListener<Boolean>) {
        if (rewardedAd == null || !AppUtils.isNetworkConnected() || adsDisabled) {
            callback.onSuccess(false)
            return
        }
        Log.d("AdManager", "showRewardedAd: -> Rewarded ad is ready to show")
        // Set before show so that the show events reach this callback.
        rewardedAd?.fullScreenContentCallback = createRewardedFullScreenCallback(activity, callback)
        rewardedAd?.show(activity) { it ->
            onRewardEarned(it)
        }
        // The paid listener is attached after show is called.
        rewardedAd?.setOnPaidEventListener {
            reportRewardedPaid(it)
        }
    }

    private fun reportRewardedPaid(adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.rewardedId(), "rewarded_ad", adValue)

    }

    /**
     * Only the earned flag is kept; dismissal reads it to pick the toast and the value passed to
     * the caller.
     */
    private fun onRewardEarned(it: RewardItem) {
        Log.d("AdManager", "The user earned the reward.")
        val rewardAmount = it.amount
        val rewardType = it.type
        setRewardEarned(true)
    }




    /**
     * The earned flag is cleared when the ad starts showing, set by the reward listener and read
     * on dismissal. Both the dismiss and the failure paths clear the cached ad, answer the caller
     * and request a new ad.
     */
    private fun createRewardedFullScreenCallback(activity: Activity, callback: OnSuccessListener<Boolean>): FullScreenContentCallback {
        return object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Analytics.instance.logEvent("ad_shown", "rewarded_ad") // Analytics
                Log.d("AdManager", "rewarded onAdDismissedFullScreenContent: ")
                rewardedAd = null
                // Shows a toast when the ad is closed before the reward is granted.
                if (!AdManager.isRewardEarned()) {
                    Toast.makeText(activity, activity.getString(StringRes.reward_not_earned), Toast.LENGTH_SHORT)
                        .show()
                }
                // On every dismissal the caller receives whether the reward was earned, and then a
                // new rewarded ad is requested.
                callback.onSuccess(AdManager.isRewardEarned())
                loadRewardedAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.d(
                    "AdManager",
                    "rewarded onAdFailedToShowFullScreenContent: -> ${error.message}"
                )
                // Clearing the ad here makes showRewardedAd answer false until the reload
                // finishes.
                setRewardedAd(null)
                // This message is a literal, not a string resource.
                Toast.makeText(activity, "Failed to show fullscreen content.", Toast.LENGTH_SHORT)
                    .show()
                callback.onSuccess(false)
                loadRewardedAd(activity)
            }

            override fun onAdShowedFullScreenContent() {
                Analytics.instance.logEvent("ad_showing", "rewarded_ad") // Analytics
                Log.d("AdManager", "rewarded onAdShowedFullScreenContent: ")
                // Reset at show start so that a reward from an earlier ad cannot carry over.
                setRewardEarned(false)
            }
        }
    }


    /**
     * The unit is chosen by nativeAltUnit. showNativeAd renders each ad the loader returns. On
     * failure, the listener hides the card and the native shimmer but leaves adFrame as it is. The
     * two shimmer parameters are handled apart: shimmerFrame in showNativeAd, shimmerNative in the
     * listener.
     */
    fun loadNativeAd(
        activity: Activity,
        adFrame: FrameLayout,
        inflater: LayoutInflater,
        layoutId: Int,
        mediaView: Boolean,
        shimmerFrame: ConstraintLayout?,
        adCard: MaterialCardView?,
        shimmerNative: ShimmerFrameLayout?,
    ) {
        if (!AppUtils.isNetworkConnected() || adsDisabled) {
            adCard?.visibility = View.GONE
            shimmerNative?.visibility = View.GONE
            return
        }
        Analytics.instance.logEvent("ad_loading", "native_ad") // Analytics
        val builder = if(nativeAltUnit){
            AdLoader.Builder(activity, AdUnits.nativeAltId())
        }else{
            AdLoader.Builder(activity, AdUnits.nativeId())
        }

        // Rendering happens here; the listener's onAdLoaded only changes visibility.
        builder.forNativeAd { nativeAd ->
            showNativeAd(adFrame, shimmerFrame, inflater, layoutId, mediaView, nativeAd)
        }

        // Video assets start with sound on.
        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                adCard?.visibility = View.GONE
                shimmerNative?.visibility = View.GONE
                val error = String.format(
                    Locale.getDefault(),
                    "domain: %s, code: %d, message: %s",
                    adError.domain, adError.code, adError.message
                )
                Log.d("AdManager", "native onAdFailedToLoad: $error")
            }

            override fun onAdLoaded() {
                shimmerNative?.visibility = View.GONE
                adFrame.visibility = View.VISIBLE
                Log.d("AdManager", "native video onAdLoaded")
            }
        }).build()

        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)

    }

    /**
     * The inflated root must be a NativeAdView, or the cast throws. Inflating with a null parent
     * means the root's layout_ attributes are not applied, and the frame's default params are used
     * when it is added.
     */
    private fun showNativeAd(
        adFrame: FrameLayout,
        shimmerFrame: ConstraintLayout?,
        inflater: LayoutInflater,
        layoutId: Int,
        mediaView: Boolean,
        nativeAd: NativeAd
    ) {
        Analytics.instance.logEvent("ad_loaded", "native_ad") // Analytics
        adFrame.visibility = View.VISIBLE
        shimmerFrame?.visibility = View.GONE

        val adView = inflater.inflate(layoutId, null) as NativeAdView
        populateNativeAdView(nativeAd, adView, mediaView)

        adFrame.removeAllViews()
        adFrame.addView(adView)

        // Read when the ad is shown, not when it was requested, so the label follows the flag's
        // current value.
        val adUnit = if(nativeAltUnit) AdUnits.nativeAltId() else AdUnits.nativeId()
        nativeAd.setOnPaidEventListener { adValue ->
            reportNativePaid(adUnit, adValue)
        }
    }

    /**
     * Same flow as loadNativeAd, except that nativeVideoAlt picks the video unit or falls back to
     * the regular native unit. Rendering goes through styleNativeAdView, which registers no
     * MediaView. On load, the shimmer animation is stopped before the view is hidden.
     */
    fun loadNativeVideoAd(
        activity: Activity,
        adFrame: FrameLayout,
        inflater: LayoutInflater,
        layoutId: Int,
        shimmerFrame: ConstraintLayout?,
        adCard: MaterialCardView?,
        shimmerNative: ShimmerFrameLayout?,
    ) {
        if (!AppUtils.isNetworkConnected() || adsDisabled) {
            adCard?.visibility = View.GONE
            shimmerNative?.visibility = View.GONE
            return
        }
        Analytics.instance.logEvent("ad_loading", "native_ad") // Analytics
        val builder = if(nativeVideoAlt){
            AdLoader.Builder(activity, AdUnits.nativeVideoId())
        }else{
            AdLoader.Builder(activity, AdUnits.nativeId())
        }

        builder.forNativeAd { nativeAd ->
            showNativeVideoAd(adFrame, shimmerFrame, inflater, layoutId, nativeAd)
        }

        val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

        builder.withNativeAdOptions(adOptions)

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {

                adCard?.visibility = View.GONE
                shimmerNative?.visibility = View.GONE
                val error = String.format(
                    Locale.getDefault(),
                    "domain: %s, code: %d, message: %s",
                    adError.domain, adError.code, adError.message
                )
                Log.d("adFail", "onAdFailedToLoad: $error")
            }

            override fun onAdLoaded() {
                shimmerNative?.stopShimmer()
                adFrame.visibility = View.VISIBLE
                shimmerNative?.visibility = View.GONE
                Log.d("AdManager", "onAdLoaded native banner")

            }
        }).build()

        val adRequest = AdRequest.Builder().build()
        adLoader.loadAd(adRequest)

    }

    /**
     * Follows the same steps as showNativeAd but styles and binds through styleNativeAdView.
     */
    private fun showNativeVideoAd(
        adFrame: FrameLayout,
        shimmerFrame: ConstraintLayout?,
        inflater: LayoutInflater,
        layoutId: Int,
        nativeAd: NativeAd
    ) {
        Analytics.instance.logEvent("ad_loaded", "native_ad") // Analytics
        adFrame.visibility = View.VISIBLE
        shimmerFrame?.visibility = View.GONE

        val adView = inflater.inflate(layoutId, null) as NativeAdView
        styleNativeAdView(nativeAd, adView)

        adFrame.removeAllViews()
        adFrame.addView(adView)

        // Chosen from nativeVideoAlt when the ad is shown.
        val adUnit = if(nativeVideoAlt) AdUnits.nativeVideoId() else AdUnits.nativeId()
        nativeAd.setOnPaidEventListener { adValue ->
            reportNativeVideoPaid(adUnit, adValue)
        }


    }

    /**
     * Colors come from the first entry of the remote native config. Any error is logged and the
     * rest of the styling is skipped: a missing view, a color string that toColorInt rejects, or
     * an empty list that makes get(0) throw. Styles applied before the error stay in place. Asset
     * binding below always runs.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView, mediaView: Boolean) {
        try {
            val config = RemoteConfigValues.heartRateConfig
            val native = config?.native?.get(0)
            if (native != null) {
                val container = adView.findViewById<ConstraintLayout>(ResourceIds.native_ad_container)
                val ctaButton = adView.findViewById<AppCompatButton>(ResourceIds.ad_call_to_action)
                val headline = adView.findViewById<TextView>(ResourceIds.ad_headline)
                val body = adView.findViewById<TextView>(ResourceIds.ad_body)
                val sponsored = adView.findViewById<TextView>(ResourceIds.ad_attribution)

                // GradientDrawable takes stroke width and corner radius in pixels, so these do not
                // scale with screen density.
                val stroke = 4
                val strokeColor = "#ADB5BD".toColorInt()
                val radius = 8f

                val containerDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = radius
                    setStroke(stroke, strokeColor)
                    setColor(native.bg.toColorInt())
                }
                container.background = containerDrawable

                val ctaDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // Pixel radius: 16 for the alternate unit, 64 otherwise.
                    if(nativeAltUnit){
                        cornerRadius = 16.0f // Adjust the radius as necessary
                    }else {
                        cornerRadius = 64.0f // Adjust the radius as necessary
                    }
                    setColor(native.cta.toColorInt())
                }
                ctaButton.background = ctaDrawable
                ctaButton.setTextColor(native.ctaText.toColorInt())

                val sponsoredDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8.0f // Adjust the radius as necessary
                    setColor(native.cta.toColorInt())
                }
                sponsored.background = sponsoredDrawable
                sponsored.setTextColor(native.ctaText.toColorInt())
                headline.setTextColor(native.heading.toColorInt())
                body.setTextColor(native.discription.toColorInt())

            }
        } catch (exception: Exception) {
            Log.d("AdManager", "populateNativeAdView: ${exception.message}")
        }

        // When requested, the layout must contain ad_media as a MediaView. A missing view throws
        // here, since this is outside the try block.
        if (mediaView) {
            val mediaView: MediaView = adView.findViewById(ResourceIds.ad_media)
            adView.mediaView = mediaView
            adView.mediaView?.mediaContent = nativeAd.mediaContent
            adView.mediaView?.visibility = View.VISIBLE
        }


        adView.headlineView = adView.findViewById<TextView>(ResourceIds.ad_headline)
        adView.bodyView = adView.findViewById<TextView>(ResourceIds.ad_body)
        adView.callToActionView = adView.findViewById<TextView>(ResourceIds.ad_call_to_action)
        adView.iconView =
            adView.findViewById<ImageView>(ResourceIds.ad_app_icon)
        (adView.headlineView as TextView?)?.text = nativeAd.headline
        // Does nothing when no MediaView was registered above.
        adView.mediaView?.mediaContent = nativeAd.mediaContent

        // INVISIBLE rather than GONE keeps the layout's space for each missing asset.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView?)?.text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView?)?.text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView?)?.setImageDrawable(nativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }

        if (nativeAd.mediaContent == null) {
            adView.mediaView?.visibility = View.INVISIBLE
        } else {
            adView.mediaView?.visibility = View.VISIBLE
        }

        // Called after all asset views are registered, so the SDK can link clicks and impressions
        // to them.
        adView.setNativeAd(nativeAd)

        val mediaContent = nativeAd.mediaContent

        val vc = mediaContent?.videoController
        if (vc != null && vc.hasVideoContent()) {
            // No video lifecycle events are handled
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {

            })
        }
    }

    /**
     * The views are looked up outside runCatching and then used without null checks. The layout
     * must therefore hold the headline, body and CTA views, or the binding below throws. The
     * container here gets a stroke but no corner radius.
     */
    private fun styleNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        val container = adView.findViewById<ConstraintLayout>(ResourceIds.native_ad_container)
        val ctaButton = adView.findViewById<AppCompatButton>(ResourceIds.ad_call_to_action)
        val headline = adView.findViewById<TextView>(ResourceIds.ad_headline)
        val body = adView.findViewById<TextView>(ResourceIds.ad_body)
        val sponsored = adView.findViewById<TextView>(ResourceIds.ad_attribution)

        runCatching {
            val config = RemoteConfigValues.heartRateConfig
            val native = config?.native?.get(0)
            if (native != null) {

                val stroke = 4
                val strokeColor = "#ADB5BD".toColorInt()
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(stroke, strokeColor)
                    setColor(native.bg.toColorInt())
                }
                container.background = drawable

                val ctaDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    if(nativeAltUnit){
                        cornerRadius = 16.0f // Adjust the radius as necessary
                    }else {
                        cornerRadius = 64.0f // Adjust the radius as necessary
                    }
                    setColor(native.cta.toColorInt())
                }
                ctaButton.background = ctaDrawable
                ctaButton.setTextColor(native.ctaText.toColorInt())

                val sponsoredDrawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 8.0f // Adjust the radius as necessary
                    setColor(native.cta.toColorInt())
                }
                sponsored.background = sponsoredDrawable
                sponsored.setTextColor(native.ctaText.toColorInt())
                headline.setTextColor(native.heading.toColorInt())
                body.setTextColor(native.discription.toColorInt())

            }
        }.onFailure {
            Log.d("AdManager", "populateNativeAdView: ${it.message}")
        }

        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = ctaButton
        headline.text = nativeAd.headline
        // The body and CTA text are set directly, with no visibility change when they are null;
        // only the icon is toggled.
        body.text = nativeAd.body
        ctaButton.text = nativeAd.callToAction

        val icon = adView.findViewById<ImageView>(ResourceIds.ad_app_icon)
        if (nativeAd.icon != null) {
            icon?.setImageDrawable(nativeAd.icon?.drawable)
            icon?.visibility = View.VISIBLE
        } else {
            icon?.visibility = View.INVISIBLE
        }

        // Called after binding so the SDK links the registered views.
        adView.setNativeAd(nativeAd)

    }

    /**
     * The first argument is always the regular native unit ID, and the chosen unit ID goes in the
     * second position, where the other reporters pass a format label.
     */
    private fun reportNativeVideoPaid(adUnit: String, adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.nativeId(), adUnit, adValue)
    }

    /**
     * Same argument order as the video reporter.
     */
    private fun reportNativePaid(adUnit: String, adValue: AdValue) {
        AdRevenueLogger.logAdRevenue(AdUnits.nativeId(), adUnit, adValue)
    }




    /**
     * Not cancelable, so a back press cannot close it during the 500 ms wait before the
     * interstitial.
     */
    private fun createLoadingDialog(activity: Activity): AlertDialog {
        return AlertDialog.Builder(activity).apply {
            setCancelable(false)
            setView(LayoutRes.dialog_loading_ad)
        }.create()
    }

    /**
     * Dismisses only if the dialog is still showing. Any exception is logged rather than thrown,
     * for example when the activity's window is already gone.
     */
    private suspend fun dismissDialogSuspend(dialog: AlertDialog) {
        withContext(Dispatchers.Main) {
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (ex: Exception) {
                Log.e("AdManager", "Error dismissing dialog: ${ex.message}")
            }
        }
    }

}
