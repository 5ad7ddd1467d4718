package app.tracking

import android.app.Activity
import android.content.Context

/**
 * State that screens share while the app runs: the heart-rate fragment's measuring flag (read by
 * MainActivity), the record that a measurement should fill in, the restart request that
 * MainActivity acts on when it resumes, and the screen that was last registered. The other
 * ActivityTracker names of the code point here.
 */
object ActivityTracker {
    @JvmField
    val tracker: ActivityTracker = this

    private var measuring = false
    private var recordPending = false
    private var recordId = 0L
    private var restartPending = false
    private var trackingEnabled = false
    private var showInterstitialAd = false
    private var sessionName = ""
    private var currentContext: Context? = null

    /* -------- measuring (HeartRateFragment writes, MainActivity reads) -------- */
    @JvmStatic fun setMeasuring(value: Boolean) { measuring = value }
    @JvmStatic fun isMeasuring(): Boolean = measuring

    /* -------- the record a measurement fills in -------- */
    @JvmStatic fun isWaitingForRecord(): Boolean = recordPending
    @JvmStatic fun isRecordPending(): Boolean = recordPending
    @JvmStatic fun setRecordPending(value: Boolean) { recordPending = value }
    @JvmStatic fun isEditMode(): Boolean = recordPending
    @JvmStatic fun setEditMode(value: Boolean) { recordPending = value }
    @JvmStatic fun setRecordId(id: Long) { recordId = id }
    @JvmStatic fun getRecordId(): Long = recordId
    @JvmStatic fun getEditRecordId(): Long = recordId

    /* -------- restart request -------- */
    @JvmStatic fun setRestartPending(value: Boolean) { restartPending = value }
    @JvmStatic fun shouldRestart(): Boolean = restartPending

    /* -------- screen registration -------- */
    @JvmStatic fun register(context: Context) { currentContext = context }
    @JvmStatic fun setup(context: Context) { currentContext = context }
    @JvmStatic fun track(context: Context) { currentContext = context }
    @JvmStatic fun setCurrentActivity(activity: Activity) { currentContext = activity }
    @JvmStatic fun setTrackingEnabled(value: Boolean) { trackingEnabled = value }
    @JvmStatic fun setShowInterstitialAd(value: Boolean) { showInterstitialAd = value }
    @JvmStatic fun shouldShowInterstitialAd(): Boolean = showInterstitialAd
    @JvmStatic fun setSessionName(name: String) { sessionName = name }
    @JvmStatic fun getSessionName(): String = sessionName
}
