/*
 * Drives the blood-pressure screens under Robolectric: readings are entered with the pickers on
 * the add and edit screens and saved into t_blood_pressure_record. Each test then checks the table
 * rows, the result screen, the tracker list and chart, or the exported CSV. Records are seeded
 * with insert, which goes through the same repository the screens use, and are read back with
 * rows. Saves, deletes and screen starts are only checked after waitUntil or after idling the main
 * looper. AppSession.isFromNewRecord and TrackerActivity.tab are static state that the tests set
 * before a screen starts or check after it acts.
 */
package com.teltario.heartrate.records

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.binding.ActivityBpResultBinding
import com.google.android.material.tabs.TabLayout
import com.shawnlin.numberpicker.NumberPicker
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.views.activities.BPResultActivity
import com.teltario.heartrate.views.activities.EditBloodRecordActivity
import com.teltario.heartrate.views.activities.NewBMIRecordActivity
import com.teltario.heartrate.views.activities.NewBloodRecordActivity
import com.teltario.heartrate.views.activities.NewSugarRecordActivity
import com.teltario.heartrate.views.activities.NotificationActivity
import com.teltario.heartrate.views.activities.TrackerActivity
import com.github.mikephil.charting.charts.BarChart
import kotlinx.coroutines.runBlocking
import modules.BloodPressureModule_ProvideBloodPressureRepositoryFactory
import modules.DatabaseModule_ProvideDatabaseFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import ports.BloodPressureRepositoryPort
import session.AppSession
import java.io.File
import java.time.Duration

/**
 * Blood-pressure jobs, run through the program's screens and its Room database (AppDatabase built
 * by the program's DatabaseModule).
 */
@RunWith(RobolectricTestRunner::class)
class BloodPressureRecordsTest : RecordScreensTest() {

    // ---------------------------------------------------------------- helpers

    /** What the picker does when the user scrolls it to a value: store it and tell the listener. */
    private fun scrollTo(picker: NumberPicker, value: Int) {
        // The helper reaches the picker's private setValueInternal by reflection, because setting
        // value directly would not notify the change listener. The second argument, true, is the
        // notify flag, and the live status checks depend on that listener running.
        val m = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        // Lifts the private access check so that invoke does not throw IllegalAccessException.
        m.isAccessible = true
        m.invoke(picker, value, true)
    }

    /** Rows of t_blood_pressure_record as (id, sys, dia, pul, measure_time, create_time). */
    private fun rows() = rowsOf("SELECT id, sys, dia, pul, measure_time, create_time FROM t_blood_pressure_record ORDER BY id")

    /** Stores a record through the program's repository (the one the view models use). */
    private fun insert(bp: BloodPressure): Long {
        // A fresh database handle is opened for each insert and closed in finally, so the handle
        // is released even when the insert throws.
        val db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(context)
        try {
            // Wraps the repository in the same port the view models use, so a seeded row has the
            // same shape and columns as one saved from a screen.
            val repo = BloodPressureRepositoryPort(BloodPressureModule_ProvideBloodPressureRepositoryFactory.provideBloodPressureRepository(db))
            // runBlocking waits for the suspend insert to finish. The returned Long is used as the
            // record id, and later screens receive it to update or delete that same row.
            return runBlocking { repo.insertBloodPressure(bp) }
        } finally {
            db.close()
        }
    }

    /**
     * Returns the labels of the given images that are VISIBLE, in the order they were passed. For
     * example, if only a.normal is visible, the result is ["normal"]. Tests compare the result
     * with a one-element list, so two lit indicators would also fail the check.
     */
    private fun visibleIndicator(vararg views: Pair<String, ImageView>): List<String> =
        views.filter { it.second.visibility == View.VISIBLE }.map { it.first }

    // ---------------------------------------------------------------- 1. add

    @Test
    fun addSavesTheReadingOpensItsResultAndListsItInTheTracker() {
        // isFromHome is passed as true here. The tracker's add button sends it as false, as
        // checked in the tracker test.
        val a = start(NewBloodRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        val date = a.tvSelectedDate.text.toString()
        val time = a.tvSelectedTime.text.toString()
        // The add screen starts with the current date in dd/dd/dddd form and the time in dd:dd
        // form. The later row and list checks reuse these exact strings.
        assertTrue(date.matches(Regex("\\d\\d/\\d\\d/\\d\\d\\d\\d")))
        assertTrue(time.matches(Regex("\\d\\d:\\d\\d")))

        // num1, num2 and num3 hold systolic, diastolic and pulse, which is the order the record
        // constructor and the table columns use.
        scrollTo(a.num1, 135)
        scrollTo(a.num2, 85)
        scrollTo(a.num3, 72)
        a.saveRecord.performClick()

        // The result screen is not started at the moment performClick returns, so the test polls
        // with peek, which does not take the intent off the queue.
        waitUntil("the result screen") { shadowOf(a).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the shadow's queue, so a later peek in this
        // test would not see it again.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BPResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Blood_Pressure_Record") as BloodPressure
        // The record sent to the result screen matches the picked values and the date and time
        // shown on the form. The id is excluded here and checked on its own because it comes from
        // the database.
        assertEquals(BloodPressure(135, 85, 72, date, time), sent)
        assertTrue(sent.id > 0)
        assertTrue(a.isFinishing)
        // The add screen leaves this flag set. The result screen reads it to decide whether to
        // show the analyze button.
        assertTrue(AppSession.isFromNewRecord)

        // Exactly one row exists, and its columns are id, sys, dia, pul, measure_time and
        // create_time. The form's date lands in measure_time and its time in create_time.
        assertEquals(listOf(listOf(sent.id.toString(), "135", "85", "72", date, time)), rows())
        // After a save, the tracker's static tab selection points at the blood tab.
        assertEquals("blood", TrackerActivity.tab)

        // The reading is listed on the tracker's blood tab.
        val t = start(TrackerActivity::class.java)
        val list = t.findViewById<RecyclerView>(R.id.record_recyclerView)
        // The list fills after the activity starts, so the test waits for the single row before
        // reading its views.
        waitUntil("the list row") { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("135", row.findViewById<TextView>(R.id.statusText).text.toString())
        assertEquals("85 DIA", row.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("72 BPM", row.findViewById<TextView>(R.id.durationText).text.toString())
        // The list's subtitle joins date and time with one space.
        assertEquals("$date $time", row.findViewById<TextView>(R.id.subtitleText).text.toString())
    }

    @Test
    fun addWithoutDateOrTimeShowsTheToastAndSavesNothing() {
        val a = start(NewBloodRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        // An empty date alone is enough to block the save.
        a.tvSelectedDate.text = ""
        a.saveRecord.performClick()
        // Idling the looper lets the posted toast appear before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(a.getString(R.string.date_time_required), ShadowToast.getTextOfLatestToast())

        a.tvSelectedDate.text = "17/12/26"
        // A time that is only whitespace is treated like a missing one, so the screen treats blank
        // input the same as empty input.
        a.tvSelectedTime.text = " "
        a.saveRecord.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(a.getString(R.string.date_time_required), ShadowToast.getTextOfLatestToast())
        // Neither blocked attempt starts the result screen or writes a row.
        assertNull(shadowOf(a).peekNextStartedActivity())
        assertTrue(rows().isEmpty())
    }

    // ---------------------------------------------------------------- 2. live status

    @Test
    fun liveStatusWhilePickingFollowsTheRule() {
        val a = start(NewBloodRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        // Scrolls to the given systolic and diastolic values and returns the visible indicator
        // labels together with the status text.
        fun at(sys: Int, dia: Int): Pair<List<String>, String> {
            scrollTo(a.num1, sys)
            scrollTo(a.num2, dia)
            return visibleIndicator("low" to a.low, "normal" to a.normal, "elevated" to a.elevated,
                "stage1" to a.high1, "stage2" to a.high2, "crisis" to a.high3) to a.bpStatus.text.toString()
        }
        // At start the defaults 119/79 show normal.
        assertEquals(listOf("normal"), visibleIndicator("low" to a.low, "normal" to a.normal, "elevated" to a.elevated,
            "stage1" to a.high1, "stage2" to a.high2, "crisis" to a.high3))
        // A systolic of 85 counts as low even though the diastolic of 95 is high, so the low case
        // is decided before the diastolic ranges.
        assertEquals(listOf("low") to "Low", at(85, 95))
        assertEquals(listOf("normal") to "Normal", at(100, 70))
        assertEquals(listOf("elevated") to "Elevated", at(125, 70))
        assertEquals(listOf("stage1") to "Hypertension stage 1", at(135, 70))
        // Stage 1 is reached by the diastolic alone: 100/85 has a normal systolic but a diastolic
        // in the 80s.
        assertEquals(listOf("stage1") to "Hypertension stage 1", at(100, 85))
        assertEquals(listOf("stage2") to "Hypertension stage 2", at(150, 70))
        assertEquals(listOf("crisis") to "Hypertensive crisis", at(190, 100))
        assertEquals(listOf("crisis") to "Hypertensive crisis", at(190, 125))
        // A systolic of 190 is a crisis even with a diastolic of 70.
        assertEquals(listOf("crisis") to "Hypertensive crisis", at(190, 70))
        // rangeStatus now shows the crisis range. The spacing in this string differs from the one
        // on the edit screen below, and each test compares its own screen's exact text.
        assertEquals("SYS > 180  or DIA > 120", a.rangeStatus.text.toString())
        // A diastolic of exactly 60 does not count as low, so 125/60 stays elevated.
        assertEquals(listOf("elevated") to "Elevated", at(125, 60))
        // A high SYS with a low DIA is no low reading.
        assertEquals(listOf("stage2") to "Hypertension stage 2", at(150, 55))
    }

    @Test
    fun editScreenStatusFollowsTheSameRule() {
        // The id is set by hand because the edit screen here only classifies values. No row is
        // stored for this test.
        val rec = BloodPressure(100, 70, 60, "01/12/26", "08:00").apply { id = 5 }
        val e = start(EditBloodRecordActivity::class.java, Intent().putExtra("Key_Blood_Pressure_Record", rec))
        // Each call requires exactly one visible indicator. It returns that indicator's label
        // followed by the range text, such as "normal:SYS 90-119 and DIA 60-79".
        fun status(): String {
            val shown = visibleIndicator("low" to e.low, "normal" to e.normal, "elevated" to e.elevated,
                "stage1" to e.high1, "stage2" to e.high2, "crisis" to e.high3)
            assertEquals(1, shown.size)
            return shown[0] + ":" + e.rangeStatus.text
        }
        fun at(sys: Int, dia: Int): String {
            scrollTo(e.num1, sys)
            scrollTo(e.num2, dia)
            return status()
        }
        // The screen classifies the values it receives in the intent (100/70) before any scroll
        // happens.
        assertEquals("normal:SYS 90-119 and DIA 60-79", status())
        assertEquals("low:SYS < 90 or DIA < 60", at(85, 95))
        assertEquals("elevated:SYS 120-129 and DIA 60-79", at(125, 70))
        assertEquals("stage1:SYS 130-139 or DIA 80-89", at(100, 85))
        assertEquals("crisis:SYS > 180 or DIA > 120", at(190, 100))
        assertEquals("crisis:SYS > 180 or DIA > 120", at(190, 125))
        assertEquals("crisis:SYS > 180 or DIA > 120", at(190, 70))
        assertEquals("elevated:SYS 120-129 and DIA 60-79", at(125, 60))
        assertEquals("stage2:SYS 140-180 or DIA 90-120", at(150, 55))
    }

    // ---------------------------------------------------------------- 3. result

    private fun result(rec: BloodPressure, fromNew: Boolean = false): Pair<BPResultActivity, ActivityBpResultBinding> {
        // The flag is set before the activity starts so that the result screen reads the wanted
        // value when it is created.
        AppSession.isFromNewRecord = fromNew
        val r = start(BPResultActivity::class.java, Intent().putExtra("Key_Blood_Pressure_Record", rec))
        // The binding is a private field, so reflection is used to read the views of the started
        // screen.
        val f = BPResultActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }
        return r to (f.get(r) as ActivityBpResultBinding)
    }

    @Test
    fun resultShowsTheReadingItsCategoryAndKnowledge() {
        // 110/70 falls in the normal range. The record is opened as if it had just been added,
        // which is why the analyze button is expected to be visible.
        val (r, b) = result(BloodPressure(110, 70, 65, "17/12/26", "10:30").apply { id = 3 }, fromNew = true)
        assertEquals("110", b.textSystolic.text.toString())
        assertEquals("70", b.textDiastolic.text.toString())
        assertEquals("65", b.textPulse.text.toString())
        assertEquals("17/12/26", b.textDate.text.toString())
        assertEquals("10:30", b.textTime.text.toString())
        assertEquals("Normal", b.textState.text.toString())
        assertEquals(r.getString(R.string.text_advice_normal), b.textAdvice.text.toString())
        assertEquals(View.VISIBLE, b.indicatorNormal.visibility)
        // Indicators that are not lit on the result screen are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, b.indicatorLow.visibility)
        assertEquals(View.VISIBLE, b.btnAnalyzeReport.visibility)

        // Knowledge cards of the category "normal" from content_bp.json.
        val cards = r.findViewById<RecyclerView>(R.id.recyclerBlog)
        // The knowledge list is filled after the screen starts. For the normal category there is
        // exactly one card.
        waitUntil("the knowledge card") { (cards.adapter?.itemCount ?: 0) == 1 }

        // Analyze shows only once after a new record.
        val (_, again) = result(BloodPressure(110, 70, 65, "17/12/26", "10:30"))
        // A second open without the new-record flag hides the analyze button completely, using
        // GONE.
        assertEquals(View.GONE, again.btnAnalyzeReport.visibility)
    }

    @Test
    fun resultCategoriesForEachBranch() {
        fun state(sys: Int, dia: Int): String = result(BloodPressure(sys, dia, 70, "d", "t")).second.textState.text.toString()
        // The result screen says "Low blood pressure" where the add screen says "Low", but the
        // same 85/95 reading still counts as low.
        assertEquals("Low blood pressure", state(85, 95))
        assertEquals("Normal", state(100, 70))
        assertEquals("Elevated", state(125, 70))
        assertEquals("Hypertension stage 1", state(135, 70))
        assertEquals("Hypertension stage 2", state(150, 70))
        assertEquals("Hypertensive crisis", state(190, 125))
        assertEquals("Hypertensive crisis", state(190, 70))
        // As on the add screen, a diastolic of 60 is not low, and 150/55 is stage 2 rather than
        // low.
        assertEquals("Elevated", state(125, 60))
        assertEquals("Hypertension stage 2", state(150, 55))
    }

    // ---------------------------------------------------------------- 4. edit

    @Test
    fun updateChangesTheSameRowAndShowsTheEditedRecord() {
        // The record is stored first so that the edit screen has a real row to change, and the id
        // it returns is put on the record passed in.
        val id = insert(BloodPressure(120, 80, 70, "01/12/26", "08:00"))
        val rec = BloodPressure(120, 80, 70, "01/12/26", "08:00").apply { this.id = id }
        val e = start(EditBloodRecordActivity::class.java, Intent().putExtra("Key_Blood_Pressure_Record", rec))
        // The edit screen fills its pickers and its date and time fields from the record in the
        // intent.
        assertEquals(120, e.num1.value)
        assertEquals("01/12/26", e.newDate.text.toString())
        assertEquals("08:00", e.newTime.text.toString())

        scrollTo(e.num1, 110)
        scrollTo(e.num2, 75)
        scrollTo(e.num3, 66)
        // Only the time is changed by hand. The date keeps its stored value.
        e.newTime.text = "09:15"
        e.btnUpdate.performClick()

        // The update rewrites the row with the same id rather than adding a new one, so exactly
        // one row with the new values exists.
        waitUntil("the updated row") { rows() == listOf(listOf(id.toString(), "110", "75", "66", "01/12/26", "09:15")) }
        assertEquals(e.getString(R.string.Blood_record_updated), ShadowToast.getTextOfLatestToast())
        // The update toast is checked before waiting for the result screen. Both are expected
        // after the save.
        waitUntil("the result screen") { shadowOf(e).peekNextStartedActivity() != null }
        val next = shadowOf(e).nextStartedActivity
        assertEquals(BPResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Blood_Pressure_Record") as BloodPressure
        assertEquals(BloodPressure(110, 75, 66, "01/12/26", "09:15"), sent)
        // The result screen receives the stored id, so deleting from it targets the same row.
        assertEquals(id, sent.id)

        // The edited record is opened on a result screen to check that it shows the new time.
        val (_, b) = result(sent)
        assertEquals("01/12/26", b.textDate.text.toString())
        assertEquals("09:15", b.textTime.text.toString())
    }

    // ---------------------------------------------------------------- 5. delete

    @Test
    fun deleteFromTheResultScreenRemovesTheRow() {
        val id = insert(BloodPressure(130, 85, 70, "02/12/26", "09:00"))
        // The result screen gets the stored id. Delete uses that id to remove the row.
        val (r, b) = result(BloodPressure(130, 85, 70, "02/12/26", "09:00").apply { this.id = id })
        b.btnDelete.performClick()
        // Idles the main looper so the confirmation dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The result screen's dialog uses btnYes, while the edit screen's dialog below uses yes.
        dialog.findViewById<TextView>(R.id.btnYes).performClick()
        waitUntil("the row to go") { rows().isEmpty() }
        // The result screen finishes itself after the row is gone.
        waitUntil("the result screen to close") { r.isFinishing }

        // and the list shows the empty state
        val t = start(TrackerActivity::class.java)
        // With no rows left, the tracker shows its empty-state layout and the list has no
        // children.
        waitUntil("the empty state") { t.findViewById<View>(R.id.linearlayout_empty_state).visibility == View.VISIBLE }
        assertEquals(0, t.findViewById<RecyclerView>(R.id.record_recyclerView).childCount)
    }

    @Test
    fun deleteFromTheEditScreenRemovesTheRow() {
        // A second record is kept so the check can show that only the chosen id is deleted.
        val keep = insert(BloodPressure(100, 70, 60, "03/12/26", "07:00"))
        val id = insert(BloodPressure(130, 85, 70, "02/12/26", "09:00"))
        val e = start(EditBloodRecordActivity::class.java,
            Intent().putExtra("Key_Blood_Pressure_Record", BloodPressure(130, 85, 70, "02/12/26", "09:00").apply { this.id = id }))
        e.iv_delete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(e.getString(R.string.Are_you_sure_to_delete_this_blood_pressure_record),
            dialog.findViewById<TextView>(R.id.textDialog).text.toString())
        dialog.findViewById<TextView>(R.id.yes).performClick()
        // Only the kept row's id is left.
        waitUntil("the row to go") { rows().map { it[0] } == listOf(keep.toString()) }
        waitUntil("the edit screen to close") { e.isFinishing }
    }

    // ---------------------------------------------------------------- 6. tracker

    @Test
    fun trackerListsNewestFirstWithItsChartAndSwitchesTabs() {
        // The second insert is later in both id and date, so the expected order does not tell
        // which of the two the list sorts by.
        insert(BloodPressure(118, 76, 70, "01/12/26", "08:00"))
        insert(BloodPressure(142, 91, 80, "15/12/26", "21:00"))
        // The blood tab is chosen through the static selection before the activity starts, so that
        // it opens on that tab.
        TrackerActivity.openTab("blood")
        val t = start(TrackerActivity::class.java)
        val list = t.findViewById<RecyclerView>(R.id.record_recyclerView)
        waitUntil("two rows") { list.childCount == 2 }
        assertEquals("142", list.getChildAt(0).findViewById<TextView>(R.id.statusText).text.toString())
        assertEquals("118", list.getChildAt(1).findViewById<TextView>(R.id.statusText).text.toString())
        val chart = t.findViewById<BarChart>(R.id.chart_barchart)
        // The chart holds two data sets once loaded, and the first data set has one entry per
        // record.
        waitUntil("the chart") { chart.data != null && chart.data.dataSets.size == 2 }
        assertEquals(2, chart.data.dataSets[0].entryCount)
        // With records present, the empty state is GONE.
        assertEquals(View.GONE, t.findViewById<View>(R.id.linearlayout_empty_state).visibility)

        // A row opens its result screen from the list.
        list.getChildAt(0).findViewById<View>(R.id.contentLayout).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val opened = shadowOf(t).nextStartedActivity
        assertEquals(BPResultActivity::class.java.name, opened.component!!.className)
        // Opening a row from the list marks the intent with isFromListItem set to true.
        assertTrue(opened.getBooleanExtra("isFromListItem", false))

        // Tabs set the tab, and the add button routes to that tab's add screen.
        val tabs = t.findViewById<TabLayout>(R.id.tabLayout)
        // Tab index 1 selects sugar, 2 selects bmi_check and 0 selects blood, and the view pager
        // follows the selected index.
        tabs.getTabAt(1)!!.select()
        assertEquals("sugar", TrackerActivity.tab)
        assertEquals(1, t.findViewById<ViewPager>(R.id.tracker_view_pager).currentItem)
        t.findViewById<View>(R.id.btnAdd).performClick()
        assertEquals(NewSugarRecordActivity::class.java.name, shadowOf(t).nextStartedActivity.component!!.className)
        tabs.getTabAt(2)!!.select()
        assertEquals("bmi_check", TrackerActivity.tab)
        t.findViewById<View>(R.id.btnAdd).performClick()
        assertEquals(NewBMIRecordActivity::class.java.name, shadowOf(t).nextStartedActivity.component!!.className)
        tabs.getTabAt(0)!!.select()
        assertEquals("blood", TrackerActivity.tab)
        t.findViewById<View>(R.id.btnAdd).performClick()
        val add = shadowOf(t).nextStartedActivity
        assertEquals(NewBloodRecordActivity::class.java.name, add.component!!.className)
        // The default passed here is true, so the assert only passes if the extra is present and
        // set to false.
        assertFalse(add.getBooleanExtra("isFromHome", true))
    }

    @Test
    fun trackerAlarmIconAndBack() {
        val t = start(TrackerActivity::class.java)
        // The alarm icon starts the notification screen without finishing the tracker. The back
        // icon finishes it.
        t.findViewById<View>(R.id.ivAddAlarmClock).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(NotificationActivity::class.java.name, shadowOf(t).nextStartedActivity.component!!.className)
        assertFalse(t.isFinishing)
        t.findViewById<View>(R.id.ivBack).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(t.isFinishing)
    }

    @Test
    fun trackerShowsTheEmptyStateWithoutRecords() {
        // No records are stored in this test, so the blood tab should show its empty state.
        TrackerActivity.openTab("blood")
        val t = start(TrackerActivity::class.java)
        waitUntil("the empty state") { t.findViewById<View>(R.id.linearlayout_empty_state).visibility == View.VISIBLE }
        // With no data, the chart's container is GONE while the empty state is shown.
        assertEquals(View.GONE, t.findViewById<View>(R.id.chart_show_record).visibility)
    }

    // ---------------------------------------------------------------- 7. export

    @Test
    fun exportWritesTheCsvAndOffersToOpenIt() {
        insert(BloodPressure(118, 76, 70, "01/12/26", "08:00"))
        insert(BloodPressure(142, 91, 80, "15/12/26", "21:00"))
        TrackerActivity.openTab("blood")
        val t = start(TrackerActivity::class.java)
        waitUntil("the records") { t.findViewById<RecyclerView>(R.id.record_recyclerView).childCount == 2 }
        // Coming back from the BMI tab shows the export icon again.
        val tabs = t.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // Switching to the BMI tab and back to blood must make the export icon VISIBLE again.
        tabs.getTabAt(2)!!.select()
        tabs.getTabAt(0)!!.select()
        assertEquals(View.VISIBLE, t.findViewById<View>(R.id.ivExportCSVFile).visibility)

        t.findViewById<View>(R.id.ivExportCSVFile).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertNotNull(menu)
        // The popup's click listener is called directly with the CSV item, which runs the export
        // as a tap would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.export_as_csv))

        // The export writes BloodPressureData.csv into the app's external files directory, and
        // this test reads it back from there.
        val file = File(t.getExternalFilesDir(null), "BloodPressureData.csv")
        val lines = file.readLines()
        assertEquals("Id,Systolic,Diastolic,Pulse,Measure Date,Measure Time", lines[0])
        // The file has one header line plus one line per stored record: 1 + 2 = 3.
        assertEquals(3, lines.size)
        // Both 0 and 1 are accepted as the Id of the 118/76 reading, so this line fixes the other
        // columns but not the id.
        assertTrue(lines.contains("0,118,76,70,01/12/26,08:00") || lines.contains("1,118,76,70,01/12/26,08:00"))

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // After writing the file, the screen shows a dialog whose title is the success text. Its
        // yes button opens the file.
        assertEquals(t.getString(R.string.csv_exported_success), dialog.findViewById<TextView>(R.id.tvDeleteTitle).text.toString())
        dialog.findViewById<TextView>(R.id.tvYes).performClick()
        val view = shadowOf(t).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/csv", view.type)
        // The file is shared as a content URI from the given file-provider authority, with the
        // text/csv type.
        assertEquals("content", view.data!!.scheme)
        assertEquals("com.fl.bloodpressure.fileprovider", view.data!!.authority)

        // Share sends the same file.
        t.findViewById<View>(R.id.ivExportCSVFile).performClick()
        val menu2 = ShadowPopupMenu.getLatestPopupMenu()
        // The share item starts a chooser instead of a viewer.
        shadowOf(menu2).onMenuItemClickListener.onMenuItemClick(menu2.menu.findItem(R.id.export_as_csv_share))
        val chooser = shadowOf(t).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SEND intent with a CSV stream attached as EXTRA_STREAM.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/csv", send.type)
        assertNotNull(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM))
    }
}
