/*
 * Opens BPMResultActivity directly, with an intent that carries a HeartMonitorModel, and checks
 * what it shows and which screens it starts. setUp stores a female gender, a birth year 30 years
 * before the year on Robolectric's clock, and English as the language, so the details line shows a
 * fixed age. open builds one activity per call, keeps its controller for tearDown and idles 200
 * ms. Some tests open several screens in turn: the rate-us test relies on the sheet shown by the
 * first screen still being the latest dialog after the second opens.
 */
package com.teltario.heartrate.heartrate

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.core.AppConstants
import app.core.PrefsManager
import app.core.PrivatePrefs
import app.resources.ResourceIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.resetPrefs
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.BPMResultActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.warkiz.widget.IndicatorSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The heart-rate result screen: the rate with its band and colour, the user's details, the scale,
 * the rate-us sheet, the locked content, and the report / recheck buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HeartRateResultTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * A list, because several tests open more than one result screen and all of them must be torn
     * down.
     */
    private val controllers = mutableListOf<ActivityController<BPMResultActivity>>()

    @Before
    fun setUp() {
        resetPrefs()
        val prefs = PrefsManager.getInstance()
        prefs.putString("gender", "Female")
        // The year as the program's clock sees it (Robolectric's clock, not the wall clock).
        val thisYear = android.icu.util.Calendar.getInstance().get(android.icu.util.Calendar.YEAR)
        // The year comes from the program's own calendar, so the age reads 30 whatever date
        // Robolectric reports.
        prefs.putString("year", (thisYear - 30).toString())
        PrivatePrefs.putString("selected_language", "en")
    }

    @After
    fun tearDown() {
        // Each controller is shut down inside runCatching, so one failure does not stop the rest
        // from being torn down.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * With fromHistory, record id 5 and the history flag are added; the recheck test reads that id
     * back from the intent the screen starts.
     */
    private fun open(rate: Int, status: String = "Resting", fromHistory: Boolean = false): BPMResultActivity {
        val model = HeartMonitorModel(rate, "10:15 AM", "2026/12/17", 0, status, false)
        val intent = Intent(app, BPMResultActivity::class.java).putExtra("heartMonitorModel", model)
        if (fromHistory) intent.putExtra("id", 5L).putExtra("isFromHistory", true)
        val c = Robolectric.buildActivity(BPMResultActivity::class.java, intent).setup()
        controllers.add(c)
        // Lets work posted during setup, such as the rate-us sheet, run before the test looks.
        idle(200)
        return c.get()
    }

    private fun BPMResultActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The colour as an ARGB int, compared against getColor of the expected resource.
     */
    private fun BPMResultActivity.color(id: Int) = findViewById<TextView>(id).currentTextColor

    @Test
    fun showsTheRateItsBandAndTheUsersDetails() {
        val a = open(72)
        assertEquals("72", a.text(ResourceIds.artistText))
        // The rate appears in two views.
        assertEquals("72", a.text(ResourceIds.lyricsHint))
        assertEquals("Resting", a.text(ResourceIds.volumeText))
        assertEquals("\uD83D\uDD52   10:15 AM", a.text(ResourceIds.durationText))
        assertEquals("\uD83D\uDEB9   Female", a.text(ResourceIds.titleText))
        assertEquals("\uD83D\uDCC6   Age: 30y", a.text(ResourceIds.modeText))
        assertEquals(a.getString(R.string.healthyHeartRate), a.text(ResourceIds.elapsedText))
        assertEquals(a.getColor(R.color.healthyHeartRateColor), a.color(ResourceIds.elapsedText))
        assertEquals(a.getString(R.string.defaultZone), a.text(ResourceIds.tagText))

        // The scale runs from 20 to 140, shows the rate, and is disabled so it cannot be dragged.
        val seek = a.findViewById<IndicatorSeekBar>(ResourceIds.seekBar)
        assertEquals(20f, seek.min)
        assertEquals(140f, seek.max)
        assertEquals(72f, seek.progress)
        assertFalse(seek.isEnabled)

        // Articles of the band, from the shipped knowledge file.
        val list = a.findViewById<RecyclerView>(ResourceIds.blogRecyclerView)
        // A missing adapter counts as zero items.
        assertTrue("articles for the band", (list.adapter?.itemCount ?: 0) > 0)
        assertTrue(a.text(ResourceIds.queueText).isNotEmpty())
    }

    @Test
    fun eachRateFallsInItsBand() {
        // 10 and 30 are low, 50 average, 90 healthy and 150 danger; 72 in the test above is also
        // healthy.
        val bands = mapOf(
            10 to (R.string.lowHeartRate to R.color.lowHeartRateColor),
            30 to (R.string.lowHeartRate to R.color.lowHeartRateColor),
            50 to (R.string.averageHeartRate to R.color.averageHeartRateColor),
            90 to (R.string.healthyHeartRate to R.color.healthyHeartRateColor),
            150 to (R.string.dangerHeartRate to R.color.dangerHeartRateColor))
        for ((rate, band) in bands) {
            // Each rate gets its own activity; all of them are kept for tearDown.
            val a = open(rate)
            assertEquals("rate $rate", a.getString(band.first), a.text(ResourceIds.elapsedText))
            assertEquals("rate $rate", a.getColor(band.second), a.color(ResourceIds.elapsedText))
        }
    }

    @Test
    fun rateUsSheetOnFirstOpenOnly() {
        val a = open(72)
        // The sheet is shown on the first result screen without any tap.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val stars = sheet.findViewById<RatingBar>(ResourceIds.emojiRatingBar)!!
        val button = sheet.findViewById<View>(ResourceIds.btnRateUs)!!
        // The button stays disabled until a rating is set.
        assertFalse(button.isEnabled)

        // 1-3 stars: feedback by mail.
        stars.rating = 2f
        assertTrue(button.isEnabled)
        assertEquals(a.getString(R.string.sendFeedbackButton),
            sheet.findViewById<TextView>(ResourceIds.txtRatUsButtonText)!!.text.toString())
        button.performClick()
        val mail = shadowOf(a).nextStartedActivity
        // Feedback goes through a chooser that wraps a send intent whose selector carries mailto
        // data.
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        val inner = mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, inner.action)
        assertEquals("mailto:feedback@support.example", inner.selector!!.data.toString())
        assertFalse(sheet.isShowing)

        // A second result screen does not ask again.
        open(80)
        // The newest dialog is still the first sheet, so the second screen showed no new one.
        assertTrue(ShadowDialog.getLatestDialog() === sheet)
    }

    @Test
    fun fourOrFiveStarsOpenTheStore() {
        val a = open(72)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // Five stars shows the store image, and the button then opens a view intent whose link
        // ends in the app's package name.
        sheet.findViewById<RatingBar>(ResourceIds.emojiRatingBar)!!.rating = 5f
        assertEquals(View.VISIBLE, sheet.findViewById<View>(ResourceIds.imgPlayStore)!!.visibility)
        sheet.findViewById<View>(ResourceIds.btnRateUs)!!.performClick()
        val store = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().endsWith("details?id=" + a.packageName))
    }

    @Test
    fun lockedContentOpensAfterTheRewardedAd() {
        val a = open(72)
        val lock = a.findViewById<View>(ResourceIds.infoLayout)
        val more = a.findViewById<View>(ResourceIds.timeText)
        assertEquals(View.VISIBLE, lock.visibility)
        // The lock shows and the extra content is hidden until the reward is earned.
        assertEquals(View.GONE, more.visibility)
        // The ad is loaded before the tap; the 1000 ms idle after the tap gives the reward
        // callback time to run.
        AdManager.loadRewardedAd(a)
        idle(100)
        a.findViewById<View>(ResourceIds.prevButton).performClick()
        idle(1000)
        assertEquals(View.GONE, lock.visibility)
        assertEquals(View.VISIBLE, more.visibility)
    }

    @Test
    fun viewReportOpensStatisticsAndRecheckOpensMain() {
        val a = open(72)
        // A fresh result shows the report button and hides recheck; opened from history, the two
        // swap.
        assertEquals(View.VISIBLE, a.findViewById<View>(ResourceIds.nextButton).visibility)
        assertEquals(View.INVISIBLE, a.findViewById<View>(ResourceIds.playButton).visibility)
        shadowOf(a).clearNextStartedActivities()
        a.findViewById<View>(ResourceIds.nextButton).performClick()
        idle(1000)
        val report = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, report.component!!.className)
        // The report opens MainActivity with the statistics flag set.
        assertTrue(report.getBooleanExtra(AppConstants.showStatisticsKey, false))

        val h = open(72, fromHistory = true)
        assertEquals(View.INVISIBLE, h.findViewById<View>(ResourceIds.nextButton).visibility)
        assertEquals(View.VISIBLE, h.findViewById<View>(ResourceIds.playButton).visibility)
        shadowOf(h).clearNextStartedActivities()
        h.findViewById<View>(ResourceIds.playButton).performClick()
        idle(1000)
        val recheck = shadowOf(h).nextStartedActivity
        assertEquals(MainActivity::class.java.name, recheck.component!!.className)
        // Recheck passes on the id 5 that open put into the intent.
        assertEquals(5L, recheck.getLongExtra(AppConstants.recordIdKey, 0L))
    }
}
