/*
 * Drives the BMI screens under Robolectric: values are typed into the add and edit forms, saved
 * into t_bmi_record, and checked through the rows, the result screen's category and seek bars, and
 * the BMI tab of the tracker. Records are seeded through the same repository port the screens use.
 * rows reads the table back in id order. bmiTab waits for the tracker's BmiFragment to have a view
 * before its widgets are looked up. The stored height and gender preferences,
 * AppSession.isFromNewRecord and TrackerActivity.tab are state shared between screens, and each
 * test sets or checks them around the screens it starts.
 */
package com.teltario.heartrate.records

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlayerBinding
import app.core.PrivatePrefs
import app.fragments.BmiFragment
import com.github.mikephil.charting.charts.BarChart
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.views.activities.BMIResultActivity
import com.teltario.heartrate.views.activities.EditBMIRecordActivity
import com.teltario.heartrate.views.activities.NewBMIRecordActivity
import com.teltario.heartrate.views.activities.TrackerActivity
import kotlinx.coroutines.runBlocking
import modules.BmiModule_ProvideBmiRepositoryFactory
import modules.DatabaseModule_ProvideDatabaseFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ports.BmiRepositoryPort
import session.AppSession

/**
 * BMI jobs, run through the program's screens and its Room database (AppDatabase built by the
 * program's DatabaseModule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class BmiRecordsTest : RecordScreensTest() {

    /**
     * Clears the stored height before each test, since saving a record writes height to the same
     * preference and the form restores it on open.
     */
    @Before
    fun setUp() {
        PrivatePrefs.putString("height", "")
    }

    // ---------------------------------------------------------------- helpers

    /** Rows of t_bmi_record as (id, height, weight, age, gender, date, time). */
    private fun rows() = rowsOf("SELECT id, height, weight, age, gender, date, time FROM t_bmi_record ORDER BY id")

    /**
     * Opens a database handle for one insert and closes it in finally. The returned Long is the
     * new row's id.
     */
    private fun insert(b: BMI): Long {
        val db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(context)
        try {
            return runBlocking { BmiRepositoryPort(BmiModule_ProvideBmiRepositoryFactory.provideBmiRepository(db)).insertBmi(b) }
        } finally {
            db.close()
        }
    }

    /**
     * The fragment and its view exist only some time after the activity starts, so the helper
     * waits for a BmiFragment with a view before returning its root.
     */
    private fun bmiTab(t: TrackerActivity): View {
        waitUntil("the BMI tab") { t.supportFragmentManager.fragments.any { it is BmiFragment && it.view != null } }
        return t.supportFragmentManager.fragments.first { it is BmiFragment }.requireView()
    }

    /**
     * Sets the new-record flag before the start so the result screen reads it on creation. The
     * private binding field is read by reflection so that the test can reach the screen's views.
     */
    private fun result(rec: BMI, fromNew: Boolean = false): Pair<BMIResultActivity, PlayerBinding> {
        AppSession.isFromNewRecord = fromNew
        val r = start(BMIResultActivity::class.java, Intent().putExtra("Key_Bmi_Record", rec))
        val f = BMIResultActivity::class.java.getDeclaredField("binding").apply { isAccessible = true }
        return r to (f.get(r) as PlayerBinding)
    }

    // ---------------------------------------------------------------- 1. add

    @Test
    fun liveCategoryFollowsTheTypedValues() {
        val a = start(NewBMIRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        // Lists the labels of the visible category indicators in a fixed order. Each step below
        // expects exactly one.
        fun shown() = listOf("low" to a.ivIndicatorLow, "normal" to a.ivIndicatorNormal, "elevated" to a.ivIndicatorElevated,
            "high" to a.ivIndicatorHigh3).filter { it.second.visibility == View.VISIBLE }.map { it.first }
        a.etHeight.setText("166")
        a.etWeight.setText("70")
        // The category updates as text is typed, with no save. For example, 70 kg at 166 cm is 70
        // / 1.66² ≈ 25.4, which is overweight.
        assertEquals(a.getString(R.string.overweight), a.tv_category.text.toString())
        assertEquals(listOf("elevated"), shown())
        // The elevated bar's progress is the whole part of the BMI, so 25.4 gives 25.
        assertEquals(25, a.ivIndicatorElevated.progress)
        a.etWeight.setText("60")
        // The normal label is checked on tv_bmi_category, while the other categories are read from
        // tv_category.
        assertEquals(a.getString(R.string.normal), a.tv_bmi_category.text.toString())
        assertEquals(listOf("normal"), shown())
        a.etWeight.setText("45")
        assertEquals(a.getString(R.string.underweight), a.tv_category.text.toString())
        assertEquals(listOf("low"), shown())
        a.etWeight.setText("100")
        assertEquals(a.getString(R.string.obese), a.tv_category.text.toString())
        assertEquals(listOf("high"), shown())
        // 100 / 1.66² ≈ 36.3, which falls in the high band and gives progress 36.
        assertEquals(36, a.ivIndicatorHigh3.progress)
    }

    @Test
    fun missingFieldToastsComeInOrderAndNothingIsSaved() {
        val a = start(NewBMIRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        val save = a.findViewById<View>(R.id.save_record)
        // Each save with a missing field shows one toast, checked in the order height, weight,
        // age. The next field is filled only after its toast has been checked.
        assertEquals(a.getString(R.string.enter_height), toastAfter { save.performClick() })
        a.etHeight.setText("170")
        assertEquals(a.getString(R.string.enter_weight), toastAfter { save.performClick() })
        a.etWeight.setText("70")
        assertEquals(a.getString(R.string.enter_age), toastAfter { save.performClick() })
        // None of the blocked saves starts the result screen or writes a row.
        assertNull(shadowOf(a).peekNextStartedActivity())
        assertTrue(rows().isEmpty())
    }

    @Test
    fun saveStoresPrefsInsertsOpensTheResultAndReopenRestores() {
        val a = start(NewBMIRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        a.etHeight.setText("175")
        a.etWeight.setText("70")
        a.etAge.setText("30")
        a.etGender.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The gender field opens a dialog. Tapping its female option writes the localized word
        // into the field.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.cl_female).performClick()
        assertEquals(a.getString(R.string.female), a.etGender.text.toString())

        assertEquals(a.getString(R.string.record_saved), toastAfter { a.findViewById<View>(R.id.save_record).performClick() })
        waitUntil("the result screen") { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BMIResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Bmi_Record") as BMI
        // The saved record stores height, weight and age as integers, and gender as "Female"
        // whatever the displayed text is.
        assertEquals(175, sent.height)
        assertEquals(70, sent.weight)
        assertEquals(30, sent.age)
        assertEquals("Female", sent.gender)
        // The date is in dd-dd-dddd form, which differs from the slashes used on the
        // blood-pressure screens.
        assertTrue(sent.date.matches(Regex("\\d\\d-\\d\\d-\\d{4}")))
        // A positive id shows the record came back from the database insert.
        assertTrue(sent.id > 0)
        assertTrue(a.isFinishing)
        assertEquals(listOf(listOf(sent.id.toString(), "175", "70", "30", "Female", sent.date, sent.time)), rows())
        // Saving stores the height and gender in the preferences, and the next form reads them
        // back.
        assertEquals("175", PrivatePrefs.getString("height"))
        assertEquals("Female", PrivatePrefs.getString("gender"))
        // After a BMI save, the tracker's static tab selection is bmi_check.
        assertEquals("bmi_check", TrackerActivity.tab)

        // Reopening the form restores the last values.
        val b = start(NewBMIRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        assertEquals("175", b.etHeight.text.toString())
        assertEquals("70", b.etWeight.text.toString())
        assertEquals("30", b.etAge.text.toString())
        assertEquals(b.getString(R.string.female), b.etGender.text.toString())
        // 70 kg at 175 cm is 70 / 1.75² ≈ 22.9, so the restored form shows normal without any
        // typing.
        assertEquals(b.getString(R.string.normal), b.tv_category.text.toString())
        // Saving again without the gender dialog keeps the restored gender.
        b.findViewById<View>(R.id.save_record).performClick()
        waitUntil("the second result screen") { shadowOf(b).peekNextStartedActivity() != null }
        assertEquals("Female", (shadowOf(b).nextStartedActivity.getSerializableExtra("Key_Bmi_Record") as BMI).gender)
    }

    // ---------------------------------------------------------------- 2. classification

    @Test
    fun resultClassifiesTheBmi() {
        val ctx = context
        // Opens a result for the given height and weight, with the age, gender, date and time
        // fixed. It checks the BMI text prefix, the title, the message and the colour, checks that
        // only the expected seek bar is visible and what its progress is, and checks the echoed
        // fields.
        fun check(height: Int, weight: Int, value: String, title: Int, message: Int, color: Int, bar: (PlayerBinding) -> SeekBar, progress: Int) {
            val (_, b) = result(BMI(height, weight, 40, "Male", "17-12-2026", "09:00 AM"))
            // The BMI text is compared by prefix with the value's first two decimals. The text
            // itself is passed as the assert message, so a failure shows the actual text.
            assertTrue(b.remainingText.text.toString(), b.remainingText.text.startsWith(value))
            assertEquals(ctx.getString(title), b.trackText.text.toString())
            assertEquals(ctx.getString(message), b.albumText.text.toString())
            assertEquals(ContextCompat.getColor(ctx, color), b.trackText.currentTextColor)
            val bars = listOf(b.speedSeekBar, b.brightnessSeekBar, b.volumeSeekBar, b.progressSeekBar)
            // Exactly one of the four seek bars is visible for each category.
            assertEquals(listOf(bar(b)), bars.filter { it.visibility == View.VISIBLE })
            assertEquals(progress, bar(b).progress)
            assertEquals("40", b.durationText.text.toString())
            assertEquals(weight.toString(), b.counterText.text.toString())
            assertEquals("09:00 AM", b.timeText.text.toString())
            assertEquals("17-12-2026", b.lyricsText.text.toString())
        }
        // 70 / 1.66² = 25.40 overweight on the volume bar, 70 / 1.75² = 22.857 normal on the
        // brightness bar, 50 / 1.80² = 15.43 underweight on the speed bar, and 100 / 1.70² = 34.60
        // obese on the progress bar. In each case the progress is the whole part of the BMI.
        check(166, 70, "25.40", R.string.overweightTitle, R.string.overweightMessage, R.color.overweight, { it.volumeSeekBar }, 25)
        check(175, 70, "22.85", R.string.normalTitle, R.string.normalMessage, R.color.normal, { it.brightnessSeekBar }, 22)
        check(180, 50, "15.43", R.string.underweightTitle, R.string.underweightMessage, R.color.underweight, { it.speedSeekBar }, 15)
        check(170, 100, "34.60", R.string.obesityTitle, R.string.obesityMessage, R.color.obesity, { it.progressSeekBar }, 34)
    }

    @Test
    fun resultShowsItsKnowledgeAndAnalyzeOnce() {
        val (_, b) = result(BMI(166, 70, 40, "Male", "17-12-2026", "09:00 AM"), fromNew = true)
        // topLayout is visible only for a record opened as new. A second open without the flag
        // hides it with GONE.
        assertEquals(View.VISIBLE, b.topLayout.visibility)
        // content_bmi_new.json holds one "overweight" entry.
        waitUntil("the knowledge card") { (b.rvFilteredBlogs.adapter?.itemCount ?: 0) == 1 }
        val (_, again) = result(BMI(166, 70, 40, "Male", "17-12-2026", "09:00 AM"))
        assertEquals(View.GONE, again.topLayout.visibility)
    }

    // ---------------------------------------------------------------- 3. edit and delete

    @Test
    fun editUpdatesTheSameRowWithValuesInTheirColumns() {
        val id = insert(BMI(166, 70, 30, "Male", "01-12-2026", "08:00 AM"))
        val rec = BMI(166, 70, 30, "Male", "01-12-2026", "08:00 AM").apply { this.id = id }
        val e = start(EditBMIRecordActivity::class.java, Intent().putExtra("Key_Bmi_Record", rec))
        assertEquals("166", e.etHeight.text.toString())
        assertEquals("70", e.etWeight.text.toString())
        assertEquals("30", e.etAge.text.toString())
        // The edit screen labels 25.4 with the PreObesity text, while the add screen's overweight
        // text is used for the same value.
        assertEquals(e.getString(R.string.PreObesity), e.tv_category.text.toString())

        e.etHeight.setText("168")
        e.etWeight.setText("65")
        e.etAge.setText("31")
        // This click saves the edit.
        e.findViewById<View>(R.id.btn_save_bmi_new_record).performClick()

        // Only id, height, weight, age and gender are compared here, because the date and time are
        // checked against the record sent onward.
        waitUntil("the updated row") { rows().size == 1 && rows()[0].subList(0, 5) == listOf(id.toString(), "168", "65", "31", "Male") }
        waitUntil("the result screen") { shadowOf(e).peekNextStartedActivity() != null }
        val next = shadowOf(e).nextStartedActivity
        assertEquals(BMIResultActivity::class.java.name, next.component!!.className)
        val sent = next.getSerializableExtra("Key_Bmi_Record") as BMI
        assertEquals(listOf(168, 65, 31), listOf(sent.height, sent.weight, sent.age))
        assertEquals(id, sent.id)
        // The row's date and time match the ones in the intent. Together with the same id, this
        // shows the existing row was updated rather than a new one inserted.
        assertEquals(listOf(sent.date, sent.time), rows()[0].subList(5, 7))
    }

    @Test
    fun deleteFromTheResultScreenRemovesTheRow() {
        val id = insert(BMI(170, 80, 50, "Male", "02-12-2026", "10:00 AM"))
        val (r, b) = result(BMI(170, 80, 50, "Male", "02-12-2026", "10:00 AM").apply { this.id = id })
        // On the BMI result screen, previousButton is the control that starts the delete dialog.
        b.previousButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(R.id.btnYes).performClick()
        waitUntil("the row to go") { rows().isEmpty() }
        // The screen finishes only after the row has gone.
        waitUntil("the screen to close") { r.isFinishing }
    }

    @Test
    fun deleteFromTheEditScreenRemovesTheRow() {
        // A second, untouched record shows the delete is limited to the chosen id.
        val keep = insert(BMI(160, 55, 25, "Female", "03-12-2026", "07:00 AM"))
        val id = insert(BMI(170, 80, 50, "Male", "03-12-2026", "08:00 PM"))
        val e = start(EditBMIRecordActivity::class.java,
            Intent().putExtra("Key_Bmi_Record", BMI(170, 80, 50, "Male", "03-12-2026", "08:00 PM").apply { this.id = id }))
        e.delete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The edit screen's dialog shows the deleterecord text in the hurray view, and its confirm
        // button is btn_yes_dialog.
        assertEquals(e.getString(R.string.deleterecord), dialog.findViewById<TextView>(R.id.hurray).text.toString())
        dialog.findViewById<TextView>(R.id.btn_yes_dialog).performClick()
        waitUntil("the row to go") { rows().map { it[0] } == listOf(keep.toString()) }
        waitUntil("the edit screen to close") { e.isFinishing }
    }

    // ---------------------------------------------------------------- 4. tracker tab

    @Test
    fun trackerBmiTabListsStatsAndChart() {
        insert(BMI(166, 70, 30, "Male", "01-12-2026", "08:00 AM"))
        insert(BMI(175, 60, 30, "Male", "15-12-2026", "09:30 PM"))
        // The BMI tab is selected through the static selection before the tracker starts.
        TrackerActivity.openTab("bmi_check")
        val t = start(TrackerActivity::class.java)
        val tab = bmiTab(t)
        val list = tab.findViewById<RecyclerView>(R.id.rv_record)
        waitUntil("two rows") { list.childCount == 2 }
        // Highest id first.
        val first = list.getChildAt(0)
        // The first row is the 175 cm record. 60 / (175 × 175) × 10000 ≈ 19.59 is shown as "19.6"
        // and counts as normal.
        assertEquals(String.format("%.1f", 60.0 / (175 * 175) * 10000), first.findViewById<TextView>(R.id.item_list_name).text.toString())
        assertEquals("60 " + t.getString(R.string.weightUnit), first.findViewById<TextView>(R.id.item_list_note).text.toString())
        assertEquals("175 " + t.getString(R.string.heightUnit), first.findViewById<TextView>(R.id.item_list_amount).text.toString())
        assertEquals("09:30 PM / 15-12-2026", first.findViewById<TextView>(R.id.item_list_type).text.toString())
        assertEquals(t.getString(R.string.bmiNormal), first.findViewById<TextView>(R.id.item_list_state).text.toString())
        assertEquals(ContextCompat.getColor(t, R.color.bmiNormal), first.findViewById<TextView>(R.id.item_list_name).currentTextColor)
        val second = list.getChildAt(1)
        // The 166 cm, 70 kg record, with a BMI of about 25.4, comes second and is labelled
        // overweight.
        assertEquals(t.getString(R.string.bmiOverweight), second.findViewById<TextView>(R.id.item_list_state).text.toString())

        val bmi1 = 70.0 / (166 * 166) * 10000
        val bmi2 = 60.0 / (175 * 175) * 10000
        waitUntil("the stats") { tab.findViewById<TextView>(R.id.tv_avg_bmi).text.isNotEmpty() }
        // The average BMI is (25.40 + 19.59) / 2 ≈ 22.5. The minimum and maximum are the two
        // record values, formatted to one decimal.
        assertEquals("%.1f".format((bmi1 + bmi2) / 2), tab.findViewById<TextView>(R.id.tv_avg_bmi).text.toString())
        assertEquals("%.1f".format(bmi2), tab.findViewById<TextView>(R.id.tv_min_bmi).text.toString())
        assertEquals("%.1f".format(bmi1), tab.findViewById<TextView>(R.id.tv_max_bmi).text.toString())
        // Weight averages (70 + 60) / 2 = 65.0 and height averages (166 + 175) / 2 = 170.5, both
        // shown with one decimal. The minimums and maximums are shown as plain integers.
        assertEquals("%.1f".format(65.0), tab.findViewById<TextView>(R.id.tv_avg_weight).text.toString())
        assertEquals("60", tab.findViewById<TextView>(R.id.tv_min_weight).text.toString())
        assertEquals("70", tab.findViewById<TextView>(R.id.tv_max_weight).text.toString())
        assertEquals("%.1f".format(170.5), tab.findViewById<TextView>(R.id.tv_avg_height).text.toString())
        assertEquals("166", tab.findViewById<TextView>(R.id.tv_min_height).text.toString())
        assertEquals("175", tab.findViewById<TextView>(R.id.tv_max_height).text.toString())

        val chart = tab.findViewById<BarChart>(R.id.bar_chart)
        // The BMI chart uses one data set with one entry per record.
        assertEquals(1, chart.data.dataSets.size)
        assertEquals(2, chart.data.dataSets[0].entryCount)
    }

    @Test
    fun trackerBmiTabSeenEmptyShowsTheChartOnceARecordIsAdded() {
        TrackerActivity.openTab("bmi_check")
        // The activity is built by hand so this test can destroy it before opening a new tracker.
        val seen = Robolectric.buildActivity(TrackerActivity::class.java).setup()
        val empty = bmiTab(seen.get())
        waitUntil("the empty state") { empty.findViewById<View>(R.id.iv_no_records).visibility == View.VISIBLE }
        // With no records, the no-records image is shown and the chart is GONE.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.chart).visibility)
        seen.pause().stop().destroy()

        val a = start(NewBMIRecordActivity::class.java, Intent().putExtra("isFromHome", true))
        a.etHeight.setText("175")
        a.etWeight.setText("70")
        a.etAge.setText("30")
        // The record is saved through the add form, and the test waits only for the row, not for
        // the result screen.
        a.findViewById<View>(R.id.save_record).performClick()
        waitUntil("the saved record") { rows().size == 1 }

        TrackerActivity.openTab("bmi_check")
        // A new tracker is opened after the save, and its BMI tab loads the one record, shows the
        // chart, hides the empty image and has a single chart entry.
        val tab = bmiTab(start(TrackerActivity::class.java))
        waitUntil("the chart") { tab.findViewById<View>(R.id.chart).visibility == View.VISIBLE }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.iv_no_records).visibility)
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.record_layout).visibility)
        assertEquals(1, tab.findViewById<BarChart>(R.id.bar_chart).data.dataSets[0].entryCount)
    }
}
