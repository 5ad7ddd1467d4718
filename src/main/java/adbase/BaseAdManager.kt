package adbase

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import interval.AdInterval

/**
 * Bookkeeping for an app-open ad: the loaded ad and when it was loaded, whether it is on screen,
 * the activity in front (from the application's lifecycle callbacks), and the initial delay that
 * must pass after the first start before an ad is shown.
 */
abstract class BaseAdManager(protected val application: Application) :
    Application.ActivityLifecycleCallbacks {

    abstract val adRequest: AdRequest

    var currentAd: AppOpenAd? = null
        private set
    var currentActivity: Activity? = null
        private set
    var timeInterval: AdInterval = AdInterval.DEFAULT
        private set

    private var showingAd = false
    private var adLoadTime = 0L
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private val prefs = application.getSharedPreferences("open-ad-prefs", Context.MODE_PRIVATE)

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    val currentTime: Long
        get() = System.currentTimeMillis()

    val isShowingAd: Boolean
        get() = showingAd

    /** A loaded app-open ad is usable for four hours. */
    val isAdAvailable: Boolean
        get() = currentAd != null && currentTime - adLoadTime < MAX_AD_AGE_MS

    val isInitialDelayOver: Boolean
        get() = currentTime - prefs.getLong(KEY_DELAY_START, currentTime) >= timeInterval.toMillis()

    /** Sets the initial delay; its clock starts at the first start of the app. */
    fun configure(initialDelay: AdInterval) {
        timeInterval = initialDelay
        if (!prefs.contains(KEY_DELAY_START)) prefs.edit().putLong(KEY_DELAY_START, currentTime).apply()
    }

    /** Starts the delay clock again from now. */
    fun resetAdTimer() {
        prefs.edit().putLong(KEY_DELAY_START, currentTime).apply()
    }

    fun setAd(ad: AppOpenAd?) {
        currentAd = ad
    }

    fun setShowingAd(showing: Boolean) {
        showingAd = showing
    }

    fun setLoadTime(time: Long) {
        adLoadTime = time
    }

    /** The callback that the next load reports to. */
    fun loadAdWith(callback: AppOpenAd.AppOpenAdLoadCallback) {
        loadCallback = callback
    }

    /** A load callback that forwards to the one given to [loadAdWith]. */
    fun createLoadCallback(): AppOpenAd.AppOpenAdLoadCallback {
        return object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loadCallback?.onAdLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loadCallback?.onAdFailedToLoad(error)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) { currentActivity = activity }
    override fun onActivityResumed(activity: Activity) { currentActivity = activity }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        private const val MAX_AD_AGE_MS = 4L * 60 * 60 * 1000
        private const val KEY_DELAY_START = "initial_delay_start"
    }
}
