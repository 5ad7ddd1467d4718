/*
 * Drives the blood-sugar features through real screens on SDK 35: the new-record checks and save,
 * the result screen's banding by meal group, edit and delete, and the tracker tab's list, chart
 * and CSV export. Records are put in through SugarRepositoryPort and handed to screens as a Sugar
 * under "Key_Blood_Sugar_Record". After each action the tests check both the next started
 * activity's extra and the rows of t_sugar_record. Background work is awaited with waitUntil, and
 * dialogs and popups by idling the main looper.
 */
package com.teltario.heartrate.records

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityBsResultBinding
import app.fragments.SugarRecordFragment
import com.github.mikephil.charting.charts.BarChart
import com.google.android.material.chip.Chip
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.views.activities.BSResultActivity
import com.teltario.heartrate.views.activities.EditSugarRecordActivity
import com.teltario.heartrate.views.activities.NewSugarRecordActivity
import com.teltario.heartrate.views.activities.TrackerActivity
import kotlinx.coroutines.runBlocking
import modules.DatabaseModule_ProvideDatabaseFactory
import modules.SugarModule_ProvideSugarDaoFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import ports.SugarRepositoryPort
import session.AppSession
import java.io.File
import java.time.Duration

/**
 * Blood-sugar jobs, run through the program's screens and its Room database (AppDatabase built by
 * the program's DatabaseModule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SugarRecordsTest : RecordScreensTest() {

    // ---------------------------------------------------------------- helpers

    /** Rows of t_sugar_record as (id, concentration, measured, notes, measure_time, create_time). */
    private fun rows() = rowsOf("SELECT id, concentration, measured, notes, measure_time, create_time FROM t_sugar_record ORDER BY id")

    /**
     * Opens its own database, inserts through the port and closes it. The returned id is later set
     * on the Sugar given to a screen, so edit and delete address that row.
     */
    private fun insert(s: Sugar): Long {
        val db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(context)
        try {
            return runBlocking { SugarRepositoryPort(SugarModule_ProvideSugarDaoFactory.provideSugarDao(db)).insertSugar(s) }
        } finally {
            db.close()
        }
    }

    /** The sugar tab's own view inside the tracker (the BMI tab has views with the same ids). */
    private fun sugarTab(t: TrackerActivity): View {
        // The fragment and its view may appear after start() returns, so this waits until a
        // SugarRecordFragment has a view before taking the first one.
        waitUntil("the sugar tab") { t.supportFragmentManager.fragments.any { it is SugarRecordFragment && it.view != null } }
        return t.supportFragmentManager.fragments.first { it is SugarRecordFragment }.requireView()
    }

    private fun result(rec: Sugar, fromNew: Boolean = false): Pair<BSResultActivity, ActivityBsResultBinding> {
        // Set before the screen starts: with true the Analyze button is visible, otherwise it is
        // gone (see resultShowsTheRecordItsKnowledgeAndAnalyzeOnce).
        AppSession.isFromNewRecord = fromNew
        val r = start(BSResultActivity::class.java, Intent().putExtra("Key_Blood_Sugar_Record", rec))
        // The binding is read by reflection from the private field "binding"; if that field is
        // renamed, getDeclaredField throws NoSuchFieldException.
        val f = BSResultActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }
        return r to (f.get(r) as ActivityBsResultBinding)
    }

    // ---------------------------------------------------------------- 1. add

    @Test
    fun validationToastsComeInTheCodesOrderAndNothingIsSaved() {
        val a = start(NewSugarRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        // Date and time are prefilled (dd/MM/yyyy and HH:mm); a save stores the date text in
        // measure_time and the time text in create_time.
        assertTrue(a.tvSelectedDate.text.matches(Regex("\\d\\d/\\d\\d/\\d{4}")))
        assertTrue(a.tvSelectedTime.text.matches(Regex("\\d\\d:\\d\\d")))
        // Chip positions used below: 0 "Before Breakfast", 3 "After Lunch", 5 "After Dinner", 8
        // "Fasting".
        assertEquals(9, a.chipGroup.childCount)
        assertEquals("Before Breakfast", (a.chipGroup.getChildAt(0) as Chip).text.toString())

        // Everything missing: the date/time message comes first.
        val date = a.tvSelectedDate.text.toString()
        // Each step supplies only the field whose message was just shown, so the three toasts
        // prove the order of the checks.
        a.tvSelectedDate.text = ""
        assertEquals(a.getString(R.string.selectDateTime), toastAfter { a.saveRecord.performClick() })
        // Date back, no concentration and no meal: the concentration message.
        a.tvSelectedDate.text = date
        assertEquals(a.getString(R.string.enterConcentration), toastAfter { a.saveRecord.performClick() })
        // Concentration typed, still no meal: the meal message.
        a.etConcentration.setText("95")
        assertEquals(a.getString(R.string.selectMeal), toastAfter { a.saveRecord.performClick() })

        // After three refused saves, no activity was started and the table is still empty.
        assertNull(shadowOf(a).peekNextStartedActivity())
        assertTrue(rows().isEmpty())
    }

    @Test
    fun addSavesTheCheckedMealAndOpensTheResult() {
        val a = start(NewSugarRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        val date = a.tvSelectedDate.text.toString()
        val time = a.tvSelectedTime.text.toString()
        a.etConcentration.setText("150")
        (a.chipGroup.getChildAt(3) as Chip).performClick()
        a.etNotes.setText("after pasta")
        a.saveRecord.performClick()

        // The save finishes asynchronously, so this polls until the result screen's intent is
        // recorded.
        waitUntil("the result screen") { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BSResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Blood_Sugar_Record") as Sugar
        assertEquals(Sugar("150", "After Lunch", "after pasta", date, time), sent)
        // The record sent on carries the id from the insert, and the stored row has that same id.
        assertTrue(sent.id > 0)
        assertTrue(a.isFinishing)
        // The date text lands in measure_time and the time text in create_time.
        assertEquals(listOf(listOf(sent.id.toString(), "150", "After Lunch", "after pasta", date, time)), rows())

        // Each chip gives its own meal label, whatever view ids the chips were given.
        val b = start(NewSugarRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        b.etConcentration.setText("80")
        (b.chipGroup.getChildAt(8) as Chip).performClick()
        b.saveRecord.performClick()
        waitUntil("the second result") { shadowOf(b).peekNextStartedActivity() != null }
        assertEquals("Fasting", (shadowOf(b).nextStartedActivity.getSerializableExtra("Key_Blood_Sugar_Record") as Sugar).measured)
    }

    // ---------------------------------------------------------------- 2. classification

    @Test
    fun resultClassifiesPerMealGroup() {
        val ctx = context
        // For each band: the value text, the status text and the colour. Both text views must show
        // that colour, and exactly one of the four indicators is visible.
        val expect = mapOf(
            "low" to Triple(R.string.mgdl_low_pressure, R.string.ok_level, R.color.color_low),
            "normal" to Triple(R.string.mgdl_normal_pressure, R.string.normal_level, R.color.color_primary),
            "high" to Triple(R.string.mgdl_high_pressure, R.string.high_level, R.color.hight_orange_color),
            "serious" to Triple(R.string.mgdl_serious_pressure, R.string.serious_level, R.color.color_high),
        )
        fun check(measured: String, value: Int, band: String) {
            // Each call starts a new result screen; its controller is kept and destroyed in
            // tearDown.
            val (_, b) = result(Sugar(value.toString(), measured, "", "17/12/26", "08:00"))
            val (valueText, statusText, color) = expect.getValue(band)
            assertEquals("$measured $value", ctx.getString(valueText), b.tvLevelValue.text.toString())
            assertEquals("$measured $value", ctx.getString(statusText), b.tvLevelStatus.text.toString())
            assertEquals("$measured $value", ContextCompat.getColor(ctx, color), b.tvLevelValue.currentTextColor)
            assertEquals("$measured $value", ContextCompat.getColor(ctx, color), b.tvLevelStatus.currentTextColor)
            val shown = listOf("low" to b.indicatorLow, "normal" to b.indicatorNormal, "high" to b.indicatorHigh,
                "serious" to b.indicatorSerious).filter { it.second.visibility == View.VISIBLE }.map { it.first }
            assertEquals("$measured $value", listOf(band), shown)
        }
        for (m in listOf("After Breakfast", "After Lunch", "After Dinner")) {
            // After-meal group: below 120 low, 120–140 normal, 141–160 high, 161 and up serious;
            // both edges of each band are checked.
            check(m, 119, "low"); check(m, 120, "normal"); check(m, 140, "normal")
            check(m, 141, "high"); check(m, 160, "high"); check(m, 161, "serious")
        }
        for (m in listOf("Before Breakfast", "Before Lunch", "Before Dinner")) {
            // Before-meal group: below 170 low, 170–200 normal, 201–230 high, 231 and up serious.
            check(m, 169, "low"); check(m, 170, "normal"); check(m, 200, "normal")
            check(m, 201, "high"); check(m, 230, "high"); check(m, 231, "serious")
        }
        for (m in listOf("Fasting", "After Sleep", "Before Sleep")) {
            // Fasting and sleep group: below 80 low, 80–100 normal, 101–125 high, 126 and up
            // serious.
            check(m, 79, "low"); check(m, 80, "normal"); check(m, 100, "normal")
            check(m, 101, "high"); check(m, 125, "high"); check(m, 126, "serious")
        }
    }

    @Test
    fun resultShowsTheRecordItsKnowledgeAndAnalyzeOnce() {
        val (r, b) = result(Sugar("210", "Before Lunch", "n", "17/12/26", "12:30"), fromNew = true)
        assertEquals("Before Lunch", b.tvMeasured.text.toString())
        assertEquals("210", b.tvConcentration.text.toString())
        // The date text is shown in tvMeasureTime and the time text in tvCreateTime.
        assertEquals("17/12/26", b.tvMeasureTime.text.toString())
        assertEquals("12:30", b.tvCreateTime.text.toString())
        assertEquals(View.VISIBLE, b.btnAnalyze.visibility)
        // content_bs.json holds one "high" entry (serious readings share it).
        waitUntil("the knowledge card") { (b.rvFilteredBlogs.adapter?.itemCount ?: 0) == 1 }

        // result() resets isFromNewRecord to false, so this second screen hides Analyze.
        val (_, again) = result(Sugar("210", "Before Lunch", "n", "17/12/26", "12:30"))
        assertEquals(View.GONE, again.btnAnalyze.visibility)
        r.finish()
    }

    // ---------------------------------------------------------------- 3. edit and delete

    @Test
    fun editUpdatesTheSameRowWithTheChipPreselected() {
        val id = insert(Sugar("140", "After Dinner", "walk", "01/12/26", "20:00"))
        // The Sugar constructor takes no id, so the inserted row's id is set afterwards; without
        // it the edit would not address that row.
        val rec = Sugar("140", "After Dinner", "walk", "01/12/26", "20:00").apply { this.id = id }
        val e = start(EditSugarRecordActivity::class.java, Intent().putExtra("Key_Blood_Sugar_Record", rec))
        assertEquals("01/12/26", e.tvSelectedDate.text.toString())
        assertEquals("20:00", e.tvSelectedTime.text.toString())
        assertEquals("140", e.etConcentration.text.toString())
        val preselected = (0 until e.chipGroup.childCount).filter { e.chipGroup.getChildAt(it).isSelected }
        // Only chip 5 ("After Dinner") is preselected, checked by isSelected.
        assertEquals(listOf(5), preselected)

        e.etConcentration.setText("98")
        (e.chipGroup.getChildAt(8) as Chip).performClick()
        // The time is changed by setting the view's text directly; update reads it from there.
        e.tvSelectedTime.text = "07:45"
        e.update.performClick()

        // The same id with new values shows an update in place, not a new row. The notes "walk"
        // were left unchanged and are kept.
        waitUntil("the updated row") { rows() == listOf(listOf(id.toString(), "98", "Fasting", "walk", "01/12/26", "07:45")) }
        waitUntil("the result screen") { shadowOf(e).peekNextStartedActivity() != null }
        val next = shadowOf(e).nextStartedActivity
        assertEquals(BSResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Blood_Sugar_Record") as Sugar
        assertEquals(Sugar("98", "Fasting", "walk", "01/12/26", "07:45"), sent)
        assertEquals(id, sent.id)

        // A result screen opened with the updated record shows the new time.
        val (_, b) = result(sent)
        assertEquals("01/12/26", b.tvMeasureTime.text.toString())
        assertEquals("07:45", b.tvCreateTime.text.toString())
    }

    @Test
    fun deleteFromTheResultScreenRemovesTheRow() {
        val id = insert(Sugar("101", "Fasting", "", "02/12/26", "07:00"))
        val (r, b) = result(Sugar("101", "Fasting", "", "02/12/26", "07:00").apply { this.id = id })
        // The result screen's confirm dialog is answered with tv_delete; the edit screen's dialog
        // below uses btnYes.
        b.btnDelete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_delete).performClick()
        waitUntil("the row to go") { rows().isEmpty() }
        // After the row is deleted, the result screen finishes itself.
        waitUntil("the screen to close") { r.isFinishing }
    }

    @Test
    fun deleteFromTheEditScreenRemovesTheRow() {
        // A second row that must survive shows that the delete removes only the row with the given
        // id.
        val keep = insert(Sugar("90", "Fasting", "", "03/12/26", "07:00"))
        val id = insert(Sugar("180", "Before Dinner", "", "03/12/26", "19:00"))
        val e = start(EditSugarRecordActivity::class.java,
            Intent().putExtra("Key_Blood_Sugar_Record", Sugar("180", "Before Dinner", "", "03/12/26", "19:00").apply { this.id = id }))
        e.iv_delete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(e.getString(R.string.deleteRecordTitle), dialog.findViewById<TextView>(R.id.dialogTitle).text.toString())
        dialog.findViewById<TextView>(R.id.btnYes).performClick()
        waitUntil("the row to go") { rows().map { it[0] } == listOf(keep.toString()) }
        waitUntil("the edit screen to close") { e.isFinishing }
    }

    // ---------------------------------------------------------------- 4. tracker tab and export

    @Test
    fun trackerSugarTabListsChartsAndExports() {
        insert(Sugar("95", "Fasting", "morning", "01/12/26", "07:00"))
        insert(Sugar("150", "After Lunch", "pasta", "15/12/26", "13:30"))
        // Chosen before start so the tracker opens on the sugar tab; resetScreens has cleared the
        // choice from earlier tests.
        TrackerActivity.openTab("sugar")
        val t = start(TrackerActivity::class.java)
        val tab = sugarTab(t)
        val list = tab.findViewById<RecyclerView>(R.id.rvRecord)
        waitUntil("two rows") { list.childCount == 2 }
        // Newest measure date first (ordered by the date text).
        val first = list.getChildAt(0)
        // As text, "15/12/26" sorts after "01/12/26", so the 15 December record is the first row.
        assertEquals("150", first.findViewById<TextView>(R.id.statusText).text.toString())
        // The meal is shown as the label at index 3 of sugarMeasuredOptions, the same position as
        // the "After Lunch" chip.
        assertEquals(t.resources.getStringArray(R.array.sugarMeasuredOptions)[3], first.findViewById<TextView>(R.id.timeText).text.toString())
        // The subtitle joins the date and time texts with one space; the notes are shown in
        // artistText.
        assertEquals("15/12/26 13:30", first.findViewById<TextView>(R.id.subtitleText).text.toString())
        assertEquals("pasta", first.findViewById<TextView>(R.id.artistText).text.toString())
        assertEquals("95", list.getChildAt(1).findViewById<TextView>(R.id.statusText).text.toString())

        val chart = tab.findViewById<BarChart>(R.id.barChart)
        waitUntil("the chart") { chart.data != null && chart.data.dataSets.size == 1 }
        // One data set, with one entry per stored record.
        assertEquals(2, chart.data.dataSets[0].entryCount)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.emptyState).visibility)

        // A row opens its result screen.
        first.findViewById<View>(R.id.controlsLayout).performClick()
        // Runs the click's posted work before reading the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val opened = shadowOf(t).nextStartedActivity
        assertEquals(BSResultActivity::class.java.name, opened.component!!.className)
        // A screen opened from the list carries isFromListItem set to true.
        assertTrue(opened.getBooleanExtra("isFromListItem", false))

        // Export writes DiabetesData.csv with its header and one row per record.
        t.findViewById<View>(R.id.ivExportCSVFile).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The menu item is handed straight to the popup's listener through its shadow, rather than
        // clicked.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.export_as_csv))
        // The file is read right after the menu call, from the root of the app's external files
        // directory.
        val lines = File(t.getExternalFilesDir(null), "DiabetesData.csv").readLines()
        assertEquals("id,Concentration,Measured At,Notes,MeasureTime,Create Time", lines[0])
        // The header plus one line per record. Lines are matched by suffix because the id comes
        // first and the order is not checked.
        assertEquals(3, lines.size)
        assertTrue(lines.drop(1).any { it.endsWith(",95,Fasting,morning,01/12/26,07:00") })
        assertTrue(lines.drop(1).any { it.endsWith(",150,After Lunch,pasta,15/12/26,13:30") })
    }

    @Test
    fun trackerSugarTabShowsTheEmptyStateWithoutRecords() {
        // No records are inserted, so the tab has nothing to list.
        TrackerActivity.openTab("sugar")
        val tab = sugarTab(start(TrackerActivity::class.java))
        waitUntil("the empty state") { tab.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        // The chart's container (chart, not barChart) is hidden while the empty state shows.
        assertEquals(View.GONE, tab.findViewById<View>(R.id.chart).visibility)
    }
}
