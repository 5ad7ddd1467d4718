/*
 * Builds and shows Notice toasts styled from the app's colour resources; the three functions
 * differ only in background colour and duration. Every call resolves colours and the builder
 * through HeartMApp.instance, so it must be set before any toast is shown or the call throws.
 */
package app.core

import androidx.core.content.ContextCompat
import app.notice.Notice
import app.resources.ResourceIdsTertiary
import com.teltario.heartrate.HeartMApp

/**
 * The app's styled toasts (Java and Kotlin callers use ToastHelper.showToast etc.).
 */
object ToastHelper {

    /**
     * Shows a bold styled toast with duration 1.
     */
    @JvmStatic
    fun showBoldToast(message: String) {
        // Text size 12f, padding 12 dp and bold text are repeated in all three builders, so a
        // style change has to be made in each one.
        Notice.NoticeBuilder(HeartMApp.instance!!)
            .setBackgroundColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.toastBackground))
            .setMessage(message)
            .setTextColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.toastText))
            .setBold()
            .setTextSize(12f)
            .setPaddingDp(12)
            .setDuration(1)
            .show()
    }

    /**
     * Shows a bold styled toast with duration 0.
     */
    @JvmStatic
    fun showToast(message: String) {
        Notice.NoticeBuilder(HeartMApp.instance!!)
            .setBackgroundColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.toastBackground))
            .setMessage(message)
            .setTextColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.toastText))
            .setBold()
            .setTextSize(12f)
            .setPaddingDp(12)
            .setDuration(0)
            .show()
    }

    /**
     * Shows a bold toast on the warning background with duration 0.
     */
    @JvmStatic
    fun showWarningToast(message: String) {
        // Only the background colour differs from showToast; CsvExporter uses this variant for its
        // import-completed message.
        Notice.NoticeBuilder(HeartMApp.instance!!)
            .setBackgroundColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.warningBackground))
            .setMessage(message)
            .setTextColor(ContextCompat.getColor(HeartMApp.instance!!, ResourceIdsTertiary.toastText))
            .setBold()
            .setTextSize(12f)
            .setPaddingDp(12)
            .setDuration(0)
            .show()
    }
}
