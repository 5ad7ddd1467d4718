package session

import android.app.Activity

/**
 * Session state shared by the screens. The record screens (new/edit blood pressure, sugar, BMI)
 * raise one flag when they open a result screen; the result screen reads it once (extra button or
 * panel) and clears it. The names used by the different screens all mean that flag. The onboarding
 * and activity registration calls keep nothing.
 */
object AppSession {
    @JvmField
    val instance: AppSession = this

    private var resultFlag = false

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

    /* -------- onboarding and activity registration: nothing is kept -------- */
    @JvmStatic fun setOnboardingCompleted(value: Boolean) {}
    @JvmStatic fun register(activity: Activity) {}
    @JvmStatic fun attach(activity: Activity) {}
    @JvmStatic fun track(activity: Activity) {}
    @JvmStatic fun initialize(activity: Activity) {}
    @JvmStatic fun onActivityCreated(activity: Activity) {}
    @JvmStatic fun trackActivity(activity: Activity) {}
}
