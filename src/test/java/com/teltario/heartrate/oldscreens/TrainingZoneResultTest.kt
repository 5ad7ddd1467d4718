package com.teltario.heartrate.oldscreens

import android.app.Application
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.AppConstants
import app.tracking.ActivityTracker
import app.core.PrefsManager
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.views.activities.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The training-zone result opened as the guide screen opens it (the reading only, no zone): rate,
 * date and zone bands show; the zone dialog changes them; Save stores the record.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingZoneResultTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        AppConstants.pendingItems = ArrayList<HeartMonitorModel>()
        // Not reopened from a history record: a new record is saved.
        ActivityTracker.setRecordPending(false)
    }

    private fun open(bpm: Int): ResultActivity {
        val extras = Bundle().apply { putInt("BPMTotal", bpm); putDouble("Total_Time", 20.0) }
        val intent = Intent(app, ResultActivity::class.java).putExtras(extras)
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    private fun text(a: ResultActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun bold(a: ResultActivity, id: Int): Boolean {
        val t = a.findViewById<TextView>(id)
        return (t.typeface?.style ?: 0) and Typeface.BOLD != 0 || t.paint.isFakeBoldText
    }

    @Test
    fun guideReadingShowsInTheSavedZoneAndSaves() {
        val activity = open(75)
        assertEquals("75", text(activity, R.id.bpm_text))
        assertTrue(text(activity, R.id.date_text).isNotEmpty())
        // No zone chosen yet: the default zone, where 75 lies in the 62-80 band.
        assertEquals(app.getString(R.string.default_zone), text(activity, R.id.zone_title))
        assertTrue(bold(activity, R.id.zone_label_2))

        activity.findViewById<View>(R.id.zone_title).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.rest_zone_layout)!!.performClick()
        assertEquals(app.getString(R.string.rest_zone), text(activity, R.id.zone_title))
        assertEquals("Rest Zone", PrefsManager.getInstance().getString("trainingTimeZone"))

        // The next reading from the guide screen opens in the zone chosen last.
        val next = open(75)
        assertEquals(app.getString(R.string.rest_zone), text(next, R.id.zone_title))

        next.findViewById<View>(R.id.save_button).performClick()
        waitUntil("the saved toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.record_saved), ShadowToast.getTextOfLatestToast())
        val saved = SugarRecord.listAll(HeartMonitorModel::class.java).single()
        assertEquals(75, saved.hearRate)
        assertEquals("Rest Zone", saved.hearRateUnit)
        // The guide screen shows this reading as its last one.
        assertEquals(75, PrefsManager.getInstance().getInt(app.getString(R.string.heart_rate), 0))
    }
}
