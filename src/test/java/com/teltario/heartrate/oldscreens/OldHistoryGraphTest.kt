/*
 * Checks the older history list and the graph screen against rows saved through SugarRecord. setUp
 * clears the table and the shared pendingItems list; saveRecords writes rows whose rate is 60 plus
 * their index and a day number one above it, then copies the table into pendingItems, which the
 * history screen lists from. Tests check that an ad row follows every fourth record, that deleting
 * from a row past the ads removes the matching record from both the table and the list, and that
 * the graph plots each row at the average of its date.
 */
package com.teltario.heartrate.oldscreens

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.AppConstants
import com.github.mikephil.charting.charts.CombinedChart
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.laidOut
import com.teltario.heartrate.views.activities.GraphActivity
import com.teltario.heartrate.views.activities.GuideActivity
import com.teltario.heartrate.views.activities.HistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older history list (ad rows, delete) and the graph of the stored rates. */
@RunWith(RobolectricTestRunner::class)
class OldHistoryGraphTest {

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
        // Both the table and the list are cleared, since the history screen reads the list while
        // deletes reach the table.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        AppConstants.pendingItems = ArrayList<HeartMonitorModel>()
    }

    private fun saveRecords(count: Int): List<HeartMonitorModel> {
        for (i in 0 until count) {
            // Record k gets rate 60 + k and day k + 1, so a shown rate identifies the record; for
            // example rate 71 is record 11.
            HeartMonitorModel(60 + i, "08:00 AM", "2026/01/%02d".format(i + 1), 0, "Default Zone", false).save()
        }
        // Reloaded from the table so the list holds the saved rows with their ids.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        @Suppress("UNCHECKED_CAST")
        return AppConstants.pendingItems as List<HeartMonitorModel>
    }

    @Test
    fun historyListsTheRatesWithAdRows() {
        saveRecords(9)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // laidOut is needed before view holders can be fetched by adapter position.
        val rv = laidOut(activity.findViewById(R.id.recyclerView))
        // 9 records: r0..r3 <ad> r4..r7 <ad> r8
        assertEquals(11, rv.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_item_found).visibility)
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("60", first.findViewById<TextView>(R.id.history_rate).text.toString())
        assertEquals("2026/01/01", first.findViewById<TextView>(R.id.history_date).text.toString())
        // Position 4 is an ad row, which has no rate view.
        assertNull(rv.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.history_rate))
        val afterAd = rv.findViewHolderForAdapterPosition(5)!!.itemView
        // The row after the first ad is record 4, rate 64, so record indices skip the ad position.
        assertEquals("64", afterAd.findViewById<TextView>(R.id.history_rate).text.toString())
    }

    @Test
    fun longPressDeletesTheChosenRecordEvenPastTheSecondAdRow() {
        saveRecords(13)
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val rv = laidOut(activity.findViewById(R.id.recyclerView))
        // Position 13: r0..r3 <ad> r4..r7 <ad> r8 r9 r10 r11 -> record index 11.
        val row = rv.findViewHolderForAdapterPosition(13)!!.itemView
        // Record 11 has rate 60 + 11 = 71.
        assertEquals("71", row.findViewById<TextView>(R.id.history_rate).text.toString())
        row.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming the dialog runs the delete.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the delete and the list refresh finish before the table is read.
        idle()
        val left = SugarRecord.listAll(HeartMonitorModel::class.java).map { it.hearRate }
        assertEquals(12, left.size)
        assertFalse(left.contains(71))
        // The neighbours 70 and 72 remain, which shows the position was mapped past both ad rows
        // to exactly one record.
        assertTrue(left.contains(70))
        assertTrue(left.contains(72))
        // The shared list shrinks with the table, so the screens stay in step without a reload.
        assertEquals(12, AppConstants.pendingItems.size)
    }

    @Test
    fun backOnHistoryReturnsToGuide() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // With no records the empty-state view is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_item_found).visibility)
        // Back from history starts the guide screen rather than just closing.
        activity.onBackPressed()
        assertEquals(GuideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun graphChartsEachStoredRateAtItsDateAverage() {
        HeartMonitorModel(70, "08:00 AM", "2026/01/01", 0, "Default Zone", false).save()
        // Two rows on the same date average to (70 + 80) / 2 = 75, so both points sit at 75 while
        // the single row of the next date stays at 90.
        HeartMonitorModel(80, "09:00 AM", "2026/01/01", 0, "Default Zone", false).save()
        HeartMonitorModel(90, "10:00 AM", "2026/01/02", 0, "Default Zone", false).save()
        val activity = Robolectric.buildActivity(GraphActivity::class.java).setup().get()
        val chart = activity.findViewById<CombinedChart>(R.id.barchart)
        val line = chart.data.lineData.getDataSetByIndex(0).values
        assertEquals(listOf(75f, 75f, 90f), line.map { it.y })
        // Points are placed by row order, x = 0, 1, 2, not by date.
        assertEquals(listOf(0f, 1f, 2f), line.map { it.x })
        // Labels show the date of the row at that x as a two-digit day and a short month name.
        assertEquals("02 Jan", chart.xAxis.getFormattedLabel(2f))
    }
}
