/*
 * Runs MainActivity's heart-rate tab end to end under Robolectric. Made-up NV21 frames go into the
 * shadow camera's preview callback, the main looper is advanced in 33 ms steps, and after each
 * step the tab's progress bar, hint and live-rate label are sampled into a Trace. State that lives
 * across the process is reset in setUp: preferences, the ActivityTracker flags, saved
 * HeartMonitorModel rows, AppConstants.pendingItems and the camera permission. tearDown releases
 * the static CameraMeter.camera handle and shuts the activity down. A measurement test calls the
 * helpers in order: openHeartRateTab, then tapAndPutFingerOn, which waits for the camera to open
 * off the main thread, then feed.
 */
package com.teltario.heartrate.heartrate

import android.Manifest
import android.app.AlertDialog as PlatformAlertDialog
import android.app.Application
import android.content.Intent
import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.AppConstants
import app.core.PrefsManager
import app.flashlight.FlashlightController
import app.fragments.HeartRateFragment
import app.fragments.HomeFragment
import app.fragments.StatisticsFragment
import app.meter.CameraMeter
import app.resources.ResourceIds
import app.tracking.ActivityTracker
import com.airbnb.lottie.LottieAnimationView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.orm.SugarRecord
import com.shawnlin.numberpicker.NumberPicker
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.nv21Frame
import com.teltario.heartrate.TestSupport.resetPrefs
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.BPMResultActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.teltario.heartrate.views.activities.NewBMIRecordActivity
import com.teltario.heartrate.views.activities.NewBloodRecordActivity
import com.teltario.heartrate.views.activities.NewSugarRecordActivity
import com.teltario.heartrate.views.activities.TrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

/**
 * The heart-rate tab's jobs, run from MainActivity: measuring with camera frames that the test
 * makes (through Robolectric's camera shadow), a lifted finger, the torch toggle, tagging and
 * saving, the last result on the heart-rate tab and the home tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HeartRateFlowTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the test now running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so tearDown can pause, stop and destroy whatever activity the test launched; it stays
     * null in the test that drives FlashlightController without an activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The preference holders and the tracker are process-wide; each test starts like a new process.
        resetPrefs()
        // Both tracker flags are cleared so a measurement or pending record left by an earlier
        // test does not carry into this one.
        ActivityTracker.setMeasuring(false)
        ActivityTracker.setRecordPending(false)
        // With no saved rows, the heart-rate tab starts on its empty card and the row count in the
        // save test starts from zero.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        // A fresh list, because lastResultCardAndSeeAll expects it to hold exactly the two rows
        // that test saves.
        AppConstants.pendingItems = ArrayList()
        // The camera is granted by default; the permission test denies it again to reach the
        // request path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Releases a camera that a test left open mid-countdown; the null check covers tests whose
        // countdown already released it.
        CameraMeter.camera?.release()
        // runCatching keeps an exception from a lifecycle step here from replacing the test's own
        // outcome.
        controller?.let { runCatching { it.pause().stop().destroy() } }
    }

    // ---------------------------------------------------------------- helpers

    private fun deliver(bpm: Int, finger: Boolean) {
        // Needs an open camera: the !! throws if this is called before the meter opens it or after
        // the countdown releases it.
        val camera: Camera = CameraMeter.camera!!.raw
        // The timestamp comes from Robolectric's clock, which moves only as idle advances the
        // looper; bpm and finger are passed to nv21Frame, which builds the frame.
        shadowOf(camera).invokePreviewCallback(nv21Frame(SystemClock.elapsedRealtime(), bpm, finger))
    }

    /** MainActivity on its first launch, which opens the heart-rate tab. */
    private fun openHeartRateTab(): Pair<MainActivity, HeartRateFragment> {
        // setup() carries the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        // Lets posted work, such as the fragment transaction, run before the fragment list is
        // searched.
        idle(100)
        // first() throws if no HeartRateFragment is attached, so the test stops here instead of
        // failing later on a null.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<HeartRateFragment>().first()
        assertTrue(fragment.isVisible)
        return activity to fragment
    }

    /**
     * The result type is inferred at each call site; asking for the wrong view type there throws
     * ClassCastException.
     */
    private fun <T : View> HeartRateFragment.view(id: Int): T = requireView().findViewById(id)

    /**
     * Taps the start animation and waits, without running the main thread, until the meter has
     * opened the camera (the countdown's first tick must already see the finger), then puts the
     * finger on.
     */
    private fun tapAndPutFingerOn(fragment: HeartRateFragment, bpm: Int): Camera {
        fragment.view<LottieAnimationView>(ResourceIds.progressAnimation).performClick()
        // Polls on the wall clock with Thread.sleep instead of idling the looper, because idling
        // would let the countdown's first tick run before any finger frame arrived. The loop gives
        // up after 10 s.
        val end = System.currentTimeMillis() + 10_000
        while (CameraMeter.camera == null) {
            if (System.currentTimeMillis() > end) throw AssertionError("the camera never opened")
            Thread.sleep(10)
        }
        // One finger frame goes in before returning, so the first tick already sees the finger.
        deliver(bpm, finger = true)
        return CameraMeter.camera!!.raw
    }

    /**
     * One sample per feed step. hints is a linked set, so it keeps each distinct hint once, in the
     * order first seen, and can be compared with an ordered list.
     */
    private class Trace {
        val progress = mutableListOf<Int>()
        val hints = linkedSetOf<String>()
        val labels = mutableListOf<String>()
    }

    /** Feeds finger frames at 30 a second for [ms] of program time, noting what the tab shows. */
    private fun feed(fragment: HeartRateFragment, ms: Long, bpm: Int, trace: Trace = Trace()): Trace {
        // t counts program time advanced through idle, not wall time.
        var t = 0L
        // Stops once the meter has released the camera, so asking for more time than the countdown
        // has left ends early instead of hitting the !! in deliver.
        while (t < ms && CameraMeter.camera != null) {
            deliver(bpm, finger = true)
            // A 33 ms step gives about 30 frames a second; for ms = 10_000 the loop runs 304
            // times, since t = 9_999 is still below the limit and the last step ends at 10_032.
            idle(33)
            t += 33
            // The fragment's view can be gone after navigation, so the loop stops before sampling
            // a missing view.
            if (fragment.view == null) break
            trace.progress.add(fragment.view<NumberProgressBar>(ResourceIds.progressBar).progress)
            trace.hints.add(fragment.view<TextView>(ResourceIds.progressHint).text.toString())
            trace.labels.add(fragment.view<TextView>(ResourceIds.progressCount).text.toString())
        }
        return trace
    }

    private fun latestDialogView(): View {
        // The newest dialog must exist and be showing; its decor view is returned so callers can
        // find views inside it.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        return dialog.window!!.decorView
    }

    // ---------------------------------------------------------------- measure, tag, save

    @Test
    fun measureThenTagSaveAndOpenTheResult() {
        val (activity, fragment) = openHeartRateTab()
        val camera = tapAndPutFingerOn(fragment, 72)

        // While measuring, the progress panel replaces the tab's normal content.
        val panel = fragment.view<View>(ResourceIds.progressPanel)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(View.GONE, fragment.view<View>(ResourceIds.progressContent).visibility)
        // The torch switch lives in the activity's top bar, not in the fragment's view.
        val flash = activity.findViewById<ImageView>(R.id.iv_flash_light_on)
        assertEquals(View.VISIBLE, flash.visibility)

        // The first half of the 20 s countdown. The same trace is passed to the second feed below,
        // so the checks cover the whole run.
        val trace = feed(fragment, 10_000, 72)
        assertTrue(ActivityTracker.isMeasuring())
        // The torch is on 500 ms after the preview started.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        // createdFromResId tells which drawable resource the icon was made from.
        assertEquals(R.drawable.flashlight_on, shadowOf(flash.drawable).createdFromResId)
        assertEquals(app.getString(R.string.torch), flash.contentDescription)
        // The top-bar title ends where the torch switch begins.
        val title = activity.findViewById<TextView>(R.id.drawerTitle)
        // title.right must be at least 1 and no larger than the left edge of the switch's parent,
        // so the title has width and does not overlap the switch.
        assertTrue("title ${title.right}, switch ${(flash.parent as View).left}", title.right in 1..(flash.parent as View).left)
        // 10 s + 11 s passes the end of the countdown; feed stops on its own once the camera
        // closes.
        feed(fragment, 11_000, 72, trace)

        // The progress ran up over the 20 s with the hints changing; the live rate came from the
        // frames' rhythm.
        val rising = trace.progress.filter { it > 0 }
        // Zeros from before the first tick are dropped, and the remaining samples must never fall.
        assertTrue("progress: ${trace.progress.distinct()}", rising.zipWithNext().all { (a, b) -> b >= a })
        val seen = trace.progress.distinct()
        // At least 18 distinct values, some in the middle band 40..79, and a top value of at least
        // 94, show a steady climb rather than a jump.
        assertTrue("progress: $seen", seen.size >= 18 && seen.any { it in 40..79 } && seen.maxOrNull()!! >= 94)
        assertEquals(listOf(app.getString(R.string.keep_pressing), app.getString(R.string.invest),
            app.getString(R.string.estimating)), trace.hints.toList())
        // An empty or "0" label means no rate yet. More than 100 samples with a rate is over 3.3 s
        // of a shown rate at 33 ms a step.
        val live = trace.labels.filter { it.isNotEmpty() && it != "0" }.map { it.toInt() }
        assertTrue("live bpm shown", live.size > 100)
        // The last live reading must be within 3 of the 72 bpm the frames were built with.
        assertTrue("live bpm ${live.last()}", abs(live.last() - 72) <= 3)

        // The countdown ended: torch off, camera released, measuring UI reset, status dialog open.
        assertNull(CameraMeter.camera)
        // The raw Camera object kept from before the release still reports its final flash mode
        // and released state.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)
        assertTrue(shadowOf(camera).isReleased)
        assertFalse(ActivityTracker.isMeasuring())
        assertEquals(View.GONE, panel.visibility)
        assertEquals(View.VISIBLE, fragment.view<View>(ResourceIds.progressContent).visibility)
        assertEquals(View.GONE, flash.visibility)

        // Status dialog: ten chips, the first checked; "Walking" is chosen.
        val statusView = latestDialogView()
        val chips = statusView.findViewById<ChipGroup>(ResourceIds.chipGroup)
        assertEquals(10, chips.childCount)
        assertTrue((chips.getChildAt(0) as Chip).isChecked)
        (chips.getChildAt(1) as Chip).performClick()
        statusView.findViewById<View>(ResourceIds.confirmButton).performClick()
        // Lets the details dialog that follows the status dialog come up.
        idle(100)

        // Gender and birth date are unknown: the details dialog asks for them.
        val details = latestDialogView()
        // The spinner's listener is also called by hand, so the choice does not depend on when the
        // spinner would report it on its own; index 1 gives the female value checked below.
        val spinner = details.findViewById<Spinner>(ResourceIds.unitSpinner)
        spinner.setSelection(1)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 1, 1L)
        // The pickers with hour, minute and second ids hold day, month and year, as the preference
        // checks below confirm.
        details.findViewById<NumberPicker>(ResourceIds.hourPicker).value = 14
        details.findViewById<NumberPicker>(ResourceIds.minutePicker).value = 6
        details.findViewById<NumberPicker>(ResourceIds.secondPicker).value = 1990
        details.findViewById<View>(ResourceIds.confirmButton).performClick()
        idle(100)

        val prefs = PrefsManager.getInstance()
        assertEquals(app.getString(R.string.female), prefs.getString("gender"))
        assertEquals("14", prefs.getString("day"))
        assertEquals("6", prefs.getString("month"))
        assertEquals("1990", prefs.getString("year"))

        // One row saved with the measured rate and the chosen status; the result screen opens.
        val rows = SugarRecord.listAll(HeartMonitorModel::class.java)
        assertEquals(1, rows.size)
        // hearRate holds the measured rate, and hearRateUnit holds the chosen status.
        assertTrue("saved ${rows[0].hearRate}", abs(rows[0].hearRate - 72) <= 3)
        assertEquals(app.getString(R.string.walking), rows[0].hearRateUnit)
        // nextStartedActivity takes the intent the activity started after saving.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BPMResultActivity::class.java.name, next.component!!.className)
        val passed = next.getParcelableExtra<HeartMonitorModel>("heartMonitorModel")!!
        assertEquals(rows[0].hearRate, passed.hearRate)
    }

    @Test
    fun aFastPulseReadsRight() {
        val (_, fragment) = openHeartRateTab()
        tapAndPutFingerOn(fragment, 150)
        // One 21 s feed covers the whole 20 s countdown; feed stops when the camera is released.
        val trace = feed(fragment, 21_000, 150)
        assertNull(CameraMeter.camera)
        val live = trace.labels.filter { it.isNotEmpty() && it != "0" }.map { it.toInt() }
        assertTrue("read ${live.last()}", abs(live.last() - 150) <= 3)
    }

    // ---------------------------------------------------------------- lifted finger

    @Test
    fun liftingTheFingerRestartsTheCountdown() {
        val (_, fragment) = openHeartRateTab()
        tapAndPutFingerOn(fragment, 72)
        // 9 s into the countdown the progress is at 40 or more and the hint has moved to its
        // second stage.
        val before = feed(fragment, 9_000, 72)
        assertTrue(before.progress.last() >= 40)
        val bar = fragment.view<NumberProgressBar>(ResourceIds.progressBar)
        val hint = fragment.view<TextView>(ResourceIds.progressHint)
        assertEquals(app.getString(R.string.invest), hint.text.toString())

        // The finger leaves: the next tick clears the progress and the hint and starts a new
        // countdown (stepped task by task: with no finger each new countdown restarts at once).
        deliver(72, finger = false)
        assertEquals("0", fragment.view<TextView>(ResourceIds.progressCount).text.toString())
        var steps = 0
        // Capped at 500 tasks, so a bar that never resets ends the loop and the assertion below
        // reports it.
        while (bar.progress != 0 && steps++ < 500) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(0, bar.progress)
        assertEquals(app.getString(R.string.keep_pressing), hint.text.toString())

        // With the finger back the new countdown runs from the start.
        val after = feed(fragment, 3_000, 72)
        // 3 s of a 20 s countdown is 15 %, so progress between 5 and 15 shows the countdown
        // started again.
        assertTrue("restarted: ${after.progress.distinct()}", after.progress.last() in 5..15)
        assertTrue(ActivityTracker.isMeasuring())
    }

    // ---------------------------------------------------------------- torch

    @Test
    fun torchToggleWhileMeasuring() {
        val (activity, fragment) = openHeartRateTab()
        val camera = tapAndPutFingerOn(fragment, 72)
        // Two seconds is past the 500 ms torch delay, so the torch is on before the toggle.
        feed(fragment, 2_000, 72)
        val flash = activity.findViewById<ImageView>(R.id.iv_flash_light_on)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)

        // On → confirm dialog → off, with the off icon.
        flash.performClick()
        // Turning the torch off asks for confirmation in a platform AlertDialog; the positive
        // button confirms.
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as PlatformAlertDialog
        assertTrue(confirm.isShowing)
        confirm.getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        // A short feed lets the torch change run on the looper.
        feed(fragment, 100, 72)
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)
        assertEquals(R.drawable.flashlight_off, shadowOf(flash.drawable).createdFromResId)

        // Off → on, without a dialog.
        flash.performClick()
        feed(fragment, 100, 72)
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.parameters.flashMode)
        assertEquals(R.drawable.flashlight_on, shadowOf(flash.drawable).createdFromResId)
        // The latest alert dialog is still the first one, so turning the torch back on showed no
        // dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === confirm)
    }

    @Test
    fun aSecondStartClosesTheFirstCameraAndReleaseTheLast() {
        // The controller is driven directly with bare views and no activity.
        val meter = FlashlightController()
        fun startAndWait(previous: CameraMeter.Handle?): Camera {
            meter.start(SurfaceView(app), TextView(app))
            val end = System.currentTimeMillis() + 10_000
            // Also waits for the handle to differ from previous, because the static slot still
            // holds the first handle until the second start replaces it.
            while (CameraMeter.camera == null || CameraMeter.camera === previous) {
                if (System.currentTimeMillis() > end) throw AssertionError("the camera never opened")
                Thread.sleep(10)
            }
            return CameraMeter.camera!!.raw
        }
        val first = startAndWait(null)
        // The current handle is passed so the wait ends only when the second camera is in place.
        val second = startAndWait(CameraMeter.camera)
        assertTrue(shadowOf(first).isReleased)
        meter.release()
        assertTrue(shadowOf(second).isReleased)
        assertNull(CameraMeter.camera)
    }

    // ---------------------------------------------------------------- last result

    @Test
    fun lastResultCardAndSeeAll() {
        // The second row is later in both save order and date; it is the one the card shows.
        HeartMonitorModel(55, "08:15 AM", "2026/12/16", 0, "Resting", false).save()
        HeartMonitorModel(120, "09:30 AM", "2026/12/17", 0, "Running", false).save()
        val (activity, fragment) = openHeartRateTab()

        // With saved rows, the alternate card is shown and the empty-state card is hidden; the
        // next test checks the reverse with no rows.
        assertEquals(View.VISIBLE, fragment.view<View>(ResourceIds.progressCardAlt).visibility)
        assertEquals(View.GONE, fragment.view<View>(ResourceIds.progressCard).visibility)
        assertEquals("120", fragment.view<TextView>(ResourceIds.progressRating).text.toString())
        assertEquals(app.getString(R.string.bpm), fragment.view<TextView>(ResourceIds.progressPrice).text.toString())
        assertEquals("2026/12/17 -", fragment.view<TextView>(ResourceIds.progressTitle).text.toString())
        assertEquals("09:30 AM", fragment.view<TextView>(ResourceIds.progressSubtitle).text.toString())
        // 120 bpm falls in the tachycardia band.
        assertEquals(app.getString(R.string.tachycardia), fragment.view<TextView>(ResourceIds.progressTime).text.toString())
        assertEquals("Running", fragment.view<TextView>(ResourceIds.progressDetail).text.toString())
        // The tab filled pendingItems with both saved rows.
        assertEquals(2, AppConstants.pendingItems.size)

        // The footer opens the result of the last record.
        fragment.view<View>(ResourceIds.progressFooter).performClick()
        idle(100)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BPMResultActivity::class.java.name, next.component!!.className)
        assertEquals(120, next.getParcelableExtra<HeartMonitorModel>("heartMonitorModel")!!.hearRate)

        // "See all" opens the statistics tab.
        fragment.view<View>(ResourceIds.progressTag).performClick()
        idle(100)
        val stats = activity.supportFragmentManager.fragments.filterIsInstance<StatisticsFragment>().first()
        assertTrue(stats.isVisible)
        assertFalse(fragment.isVisible)
    }

    @Test
    fun lastResultCategories() {
        // No rows are saved, so the empty-state card shows first.
        val (_, fragment) = openHeartRateTab()
        assertEquals(View.VISIBLE, fragment.view<View>(ResourceIds.progressCard).visibility)
        assertEquals(View.GONE, fragment.view<View>(ResourceIds.progressCardAlt).visibility)
        // Only these rates are checked: 10 and 30 severe bradycardia, 50 bradycardia, 80 normal,
        // 130 tachycardia; the limits between bands are not probed.
        val expected = mapOf(10 to R.string.severe_bradycardia, 30 to R.string.severe_bradycardia, 50 to R.string.bradycardia,
            80 to R.string.normal_heart_rate, 130 to R.string.tachycardia)
        for ((rate, label) in expected) {
            // mapOf keeps insertion order, so each saved row is the newest; onResume is called
            // directly so the tab reads it again.
            HeartMonitorModel(rate, "10:00 AM", "2026/12/17", 0, "Resting", false).save()
            fragment.onResume()
            assertEquals(rate.toString(), fragment.view<TextView>(ResourceIds.progressRating).text.toString())
            assertEquals(app.getString(label), fragment.view<TextView>(ResourceIds.progressTime).text.toString())
        }
    }

    // ---------------------------------------------------------------- home tab

    @Test
    fun homeTabShowsTheLastRateAndOpensTheRecordScreens() {
        // With the first-time flag false, launching opens the home tab instead of the heart-rate
        // tab.
        PrefsManager.getInstance().putBoolean(AppConstants.firstTimeHeartScreenKey, false)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        idle(100)
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        assertTrue(home.isVisible)
        val title = home.requireView().findViewById<TextView>(ResourceIds.gridTitle)
        // "0" is shown while no rate is saved.
        assertEquals("0", title.text.toString())

        HeartMonitorModel(64, "07:00 AM", "2026/12/17", 0, "Resting", false).save()
        home.onResume()
        assertEquals("64", title.text.toString())

        val cards = mapOf(ResourceIds.gridHeader to NewBloodRecordActivity::class.java,
            ResourceIds.gridFooter to NewSugarRecordActivity::class.java,
            ResourceIds.gridBody to NewBMIRecordActivity::class.java,
            ResourceIds.gridToolbar to TrackerActivity::class.java)
        for ((id, screen) in cards) {
            // Cleared before each click, so the intent read below is this card's and not an
            // earlier one.
            shadowOf(activity).clearNextStartedActivities()
            home.requireView().findViewById<View>(id).performClick()
            // The card's navigation is posted, so the looper is idled before reading the started
            // intent.
            idle(1000)
            val next = shadowOf(activity).nextStartedActivity
            assertNotNull("card opens ${screen.simpleName}", next)
            assertEquals("$next", screen.name, next.component?.className)
        }

        // The heart card opens the heart-rate tab.
        home.requireView().findViewById<View>(ResourceIds.gridSidebar).performClick()
        idle(1000)
        val hbp = activity.supportFragmentManager.fragments.filterIsInstance<HeartRateFragment>().first()
        assertTrue(hbp.isVisible)
    }

    // ---------------------------------------------------------------- camera permission

    @Test
    fun theFirstTapAfterGrantingStartsTheMeasurement() {
        // Notifications were allowed before (otherwise MainActivity's own request would be the one
        // pending, and the system answers a second request at once with nothing).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The camera is denied so the tap below asks for it instead of starting the meter.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val (activity, fragment) = openHeartRateTab()
        fragment.view<LottieAnimationView>(ResourceIds.progressAnimation).performClick()
        idle(100)
        assertNull(CameraMeter.camera)
        assertEquals(View.GONE, fragment.view<View>(ResourceIds.progressPanel).visibility)
        // The request must be for the camera alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // The system dialog pauses the screen; the user grants the camera there; the answer goes
        // to the activity, which hands it to the fragment that asked, before the screen resumes.
        controller!!.pause()
        // Granted in the shadow as well, so permission checks made after the answer also see the
        // camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        controller!!.resume()
        // The panel shows as soon as the screen resumes; the camera itself opens off the main
        // thread, hence the wait below.
        assertEquals(View.VISIBLE, fragment.view<View>(ResourceIds.progressPanel).visibility)
        val end = System.currentTimeMillis() + 10_000
        while (CameraMeter.camera == null && System.currentTimeMillis() < end) Thread.sleep(10)
        assertNotNull(CameraMeter.camera)
        // 8 s is enough for a live rate but still within the countdown, so the camera stays open
        // for the torch check.
        val live = feed(fragment, 8_000, 72).labels.filter { it.isNotEmpty() && it != "0" }
        assertTrue(ActivityTracker.isMeasuring())
        assertTrue("read $live", abs(live.last().toInt() - 72) <= 3)

        // The torch switch is there for this first measurement too, and turns the torch off.
        val flash = activity.findViewById<ImageView>(R.id.iv_flash_light_on)
        assertEquals(View.VISIBLE, flash.visibility)
        flash.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as PlatformAlertDialog).getButton(PlatformAlertDialog.BUTTON_POSITIVE).performClick()
        feed(fragment, 100, 72)
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, CameraMeter.camera!!.raw.parameters.flashMode)
    }
}
