/*
 * Runs the guide screen's camera measurement with generated preview frames and checks what it
 * produces. setUp empties the saved records and the shared pendingItems list and grants the camera
 * permission, so the start button can open CameraMeter's camera. measure feeds a frame through the
 * shadow camera's preview callback every 40 ms until the meter releases the camera, recording the
 * peak of the circular progress bar. Each test first saves history rows and copies them into
 * AppConstants.pendingItems, which the screen reads for its max and min figures.
 */
package com.teltario.heartrate.oldscreens

import android.Manifest
import android.app.Activity
import android.app.Application
import android.hardware.Camera
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.core.AppConstants
import app.core.PrefsManager
import app.meter.CameraMeter
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.nv21Frame
import com.teltario.heartrate.views.activities.GuideActivity
import com.teltario.heartrate.views.activities.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The guide screen measures through the camera meter. Finger frames run the 20 s countdown with
 * progress; a reading above 55 opens ResultActivity with it; in scan mode the new reading (not
 * the history maximum) is stored and the caller gets RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class GuideMeasurementTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
        // Saved rows and the in-memory list are both cleared, since the screen reads the list and
        // tests add to the table.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        AppConstants.pendingItems = ArrayList<HeartMonitorModel>()
        // Without this grant the start button would not open the camera and CameraMeter.camera
        // would stay null.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** Feeds finger frames every 40 ms until the meter's camera is released (20 s countdown). */
    private fun measure(activity: GuideActivity, bpm: Int): Int {
        var frames = 0
        var maxProgress = 0f
        val progress = activity.findViewById<CircularProgressBar>(R.id.progress_bar)
        // The 1,000-frame cap is 40 s of 40 ms steps, twice the countdown, so a camera that is
        // never released ends the loop and fails the checks instead of hanging.
        while (CameraMeter.camera != null && frames < 1_000) {
            // Read on each pass because the meter nulls this field when it releases the camera.
            val camera: Camera = CameraMeter.camera!!.raw
            // nv21Frame is given the current clock and the target rate, and the frame goes
            // straight to the preview callback the meter registered.
            shadowOf(camera).invokePreviewCallback(nv21Frame(SystemClock.elapsedRealtime(), bpm))
            idle(40)
            // The peak is kept because the bar may be reset once the countdown ends.
            maxProgress = maxOf(maxProgress, progress.progress)
            frames++
        }
        // Reaching at least 90 shows the countdown really ran rather than stopping early.
        assertTrue("countdown progressed", maxProgress >= 90f)
        return frames
    }

    @Test
    fun fingerFramesGiveAReadingThatOpensTheResult() {
        HeartMonitorModel(64, "08:00 AM", "2026/01/01", 0, "Default Zone", false).save()
        HeartMonitorModel(91, "09:00 AM", "2026/01/02", 0, "Default Zone", false).save()
        // The table is copied into the shared list because the screen reads history from there,
        // not from the database.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Idle screen: history max and min.
        assertEquals("91", activity.findViewById<TextView>(R.id.max_text).text.toString())
        assertEquals("64", activity.findViewById<TextView>(R.id.min_text).text.toString())

        activity.findViewById<View>(R.id.start_button).performClick()
        assertNotNull("camera opened", CameraMeter.camera)
        val frames = measure(activity, 72)
        // 450 to 560 frames of 40 ms each is about 18 to 22.4 s, around the 20 s countdown.
        assertTrue("about 20 s of frames", frames in 450..560)
        // The result screen opens after a short delay, so the clock is moved on before its start
        // is checked.
        idle(2_000)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        val bpm = next.getIntExtra("BPMTotal", 0)
        // The reading must land within 6 bpm of the 72 bpm the frames were built for.
        assertTrue("reading $bpm near 72", bpm in 66..78)
        assertEquals(bpm.toString(), activity.findViewById<TextView>(R.id.heart_rate_text).text.toString())
        assertNull("camera released", CameraMeter.camera)
    }

    @Test
    fun scanModeStoresTheNewReadingAndReturnsOk() {
        // A history maximum of 150 is far above the 90 bpm frames, so a stored maximum could not
        // pass as the new reading.
        HeartMonitorModel(150, "08:00 AM", "2026/01/01", 0, "Default Zone", false).save()
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        // scan_type 1 puts the screen in scan mode: a back button shows and the history button is
        // hidden.
        PrefsManager.getInstance().putInt("scan_type", 1)
        val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.back_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.history_button).visibility)

        activity.findViewById<View>(R.id.start_button).performClick()
        measure(activity, 90)
        idle(2_000)

        val stored = PrefsManager.getInstance().getInt(app.getString(R.string.new_heartbeat), 0)
        // A window of 84 to 96 allows 6 bpm either side of 90.
        assertTrue("stored $stored is the new reading, not the history max 150", stored in 84..96)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
