package session

import android.app.Activity

/**
 * Session state shared by the screens. The record screens (new/edit blood pressure, sugar, BMI)
 * raise one flag when they open a result screen; the result screen reads it once (extra button or
 * panel) and clears it. The names used by the different screens all mean that flag. It also keeps
 * the activity that was registered last and whether onboarding was completed.
 */
object AppSession {
    @JvmField
    val instance: AppSession = this

    private var resultFlag = false
    private var onboardingCompleted = false
    private var currentActivity: Activity? = null

    /* -------- result flag: set by record screens, read once by result screens -------- */
    @JvmStatic
    var isFromNewRecord: Boolean
        get() = resultFlag
        set(value) { resultFlag = value }

    @JvmStatic fun setPending(value: Boolean) { resultFlag = value }
    @JvmStatic fun isPending(): Boolean = resultFlag
    @JvmStatic fun setShowHint(value: Boolean) { resultFlag = value }
    @JvmStatic fun shouldShowHint(): Boolean = resultFlag
    @JvmStatic fun setShouldShowAnalyze(value: Boolean) { resultFlag = value }
    @JvmStatic fun shouldShowAnalyze(): Boolean = resultFlag
    @JvmStatic fun setNavigated(value: Boolean) { resultFlag = value }
    @JvmStatic fun setOpeningResult(value: Boolean) { resultFlag = value }
    @JvmStatic fun setSkipNextResume(value: Boolean) { resultFlag = value }
    @JvmStatic fun setSkipAd(value: Boolean) { resultFlag = value }
    @JvmStatic fun setResultShown(value: Boolean) { resultFlag = value }

    /* -------- onboarding -------- */
    @JvmStatic fun setOnboardingCompleted(value: Boolean) { onboardingCompleted = value }
    @JvmStatic fun isOnboardingCompleted(): Boolean = onboardingCompleted

    /* -------- the activity registered last -------- */
    @JvmStatic fun register(activity: Activity) { currentActivity = activity }
    @JvmStatic fun attach(activity: Activity) { currentActivity = activity }
    @JvmStatic fun track(activity: Activity) { currentActivity = activity }
    @JvmStatic fun initialize(activity: Activity) { currentActivity = activity }
    @JvmStatic fun onActivityCreated(activity: Activity) { currentActivity = activity }
    @JvmStatic fun trackActivity(activity: Activity) { currentActivity = activity }
    @JvmStatic fun getCurrentActivity(): Activity? = currentActivity
}
