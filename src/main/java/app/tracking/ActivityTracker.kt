package app.tracking

import android.app.Activity
import android.content.Context

/**
 * State that screens share while the app runs: the heart-rate fragment's measuring flag (read by
 * MainActivity), the record that a measurement should fill in, and the restart request that
 * MainActivity acts on when it resumes. Screen registration and the ad and tracking switches keep
 * nothing.
 */
object ActivityTracker {
    @JvmField
    val tracker: ActivityTracker = this

    private var measuring = false
    private var recordPending = false
    private var recordId = 0L
    private var restartPending = false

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

    /* -------- screen registration, ad and tracking switches: nothing is kept -------- */
    @JvmStatic fun register(context: Context) {}
    @JvmStatic fun setup(context: Context) {}
    @JvmStatic fun track(context: Context) {}
    @JvmStatic fun setCurrentActivity(activity: Activity) {}
    @JvmStatic fun setTrackingEnabled(value: Boolean) {}
    @JvmStatic fun setShowInterstitialAd(value: Boolean) {}
    @JvmStatic fun getSessionName(): String = ""
}
