/*
 * Drives MainActivity in Robolectric on its statistics tab and checks what the tab shows and does
 * for saved HeartMonitorModel rows. Each test saves rows through the Sugar ORM and copies them
 * into AppConstants.pendingItems, the list the tab is fed from, then opens the activity through
 * openStatistics. The shared controller holds the one activity of a test and is torn down
 * afterwards, while setUp empties both the table and pendingItems so no rows leak between tests.
 * Results that arrive later, such as started intents or the import toast, are polled with
 * waitUntil.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.LiveData
import app.backup.BackupHelper
import app.backup.CsvExporter
import app.backup.CsvExporter.exportToFile
import app.core.AppConstants
import app.resources.ResourceIds
import app.ui.adapter.HistoryAdapter
import com.github.mikephil.charting.charts.CombinedChart
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.helper.backup.gdrive.GDriveManager
import com.teltario.heartrate.TestSupport.laidOut
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.BPMResultActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.teltario.heartrate.views.activities.NotificationActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Statistics tab jobs: history list and chart from saved Sugar records, opening and
 * deleting a record, the tab's buttons, and the CSV backup with its Drive part (no account).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class StatisticsFragmentTest {

    /**
     * Read on each use, so it returns the Robolectric application of the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // The table is emptied first so counts and summaries see only the rows the test itself
        // saves.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        // Reset as well, because the tab is fed from this list, which would otherwise keep the
        // previous test's rows.
        AppConstants.pendingItems = ArrayList<HeartMonitorModel>()
    }

    @After
    fun tearDown() {
        controller?.let { runCatching { it.pause().stop().destroy() } }
    }

    // ---------------------------------------------------------------- helpers

    private fun save(rate: Int, time: String, date: String, unit: String): HeartMonitorModel {
        // The model is built with a fixed 0 and true beside the four given values and saved, so
        // its id is set before it is returned.
        val m = HeartMonitorModel(rate, time, date, 0, unit, true)
        m.save()
        return m
    }

    /** The records as the program's home tab loads them, then MainActivity opened on statistics. */
    private fun openStatistics(): Pair<MainActivity, StatisticsFragment> {
        // Every saved row is loaded into pendingItems before the activity exists, so the first
        // show already has them.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        // The extra asks MainActivity to start on the statistics tab.
        val intent = Intent(context, MainActivity::class.java).putExtra(AppConstants.showStatisticsKey, true)
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller!!.get()
        activity.refreshStatsTab()
        idle()
        // The first StatisticsFragment among the activity's fragments; the visibility assertion
        // fails fast if the extra did not bring the tab to the front.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<StatisticsFragment>().first()
        assertTrue(fragment.isVisible)
        return activity to fragment
    }

    /** The latest toast's text: a plain toast's, or the text view of a styled (ToastHelper) one. */
    private fun toastText(): String? =
        ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()

    private fun text(f: StatisticsFragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    private fun list(f: StatisticsFragment): RecyclerView = f.requireView().findViewById(ResourceIds.recyclerViewId)

    /** The list laid out, so its rows exist as views. */
    private fun rows(f: StatisticsFragment): RecyclerView = laidOut(list(f))

    // ---------------------------------------------------------------- 1. statistics

    @Test
    fun statisticsShowSummaryChartAndListWithAdSlots() {
        // Two rows share the first date and each other date has one, so the chart's per-date
        // average differs from the raw rates.
        save(70, "08:00", "2026-01-01", "Resting")
        save(80, "09:00", "2026-01-01", "Walking")
        save(90, "10:00", "2026-01-02", "Running")
        save(60, "11:00", "2026-01-03", "Resting")
        val (_, f) = openStatistics()

        assertEquals("90", text(f, ResourceIds.maxTextId))
        assertEquals("60", text(f, ResourceIds.minTextId))
        assertEquals("75", text(f, ResourceIds.avgTextId)) // (70+80+90+60)/4

        val chart = f.requireView().findViewById<CombinedChart>(ResourceIds.chartId)
        assertEquals(View.VISIBLE, chart.visibility)
        // Bars of the first data set: the two rows of the first date both get (70+80)/2 = 75, and
        // the others keep 90 and 60.
        val bars = chart.data.barData.getDataSetByIndex(0).values
        // One bar per record (ordered by date), each at its date's integer average.
        assertEquals(listOf(75f, 75f, 90f, 60f), bars.map { it.y })
        // x is the record's index, not its date; the axis formatter turns index 2 back into the
        // third record's date.
        assertEquals(listOf(0f, 1f, 2f, 3f), bars.map { it.x })
        assertEquals("2026-01-02", chart.xAxis.getFormattedLabel(2f))

        // 4 records: r0 r1 r2 <ad> r3
        val adapter = list(f).adapter as HistoryAdapter
        assertEquals(5, adapter.itemCount)
        // The list must be laid out before findViewHolderForAdapterPosition returns anything but
        // null.
        val rv = rows(f)
        val adRow = rv.findViewHolderForAdapterPosition(3)!!.itemView
        assertNotNull(adRow.findViewById(R.id.historyAdFrame))
        val first = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("70", first.findViewById<TextView>(R.id.historyRateText).text.toString())
        assertEquals("2026-01-01", first.findViewById<TextView>(R.id.historyDateText).text.toString())
        assertEquals("08:00", first.findViewById<TextView>(R.id.historyTimeText).text.toString())
        assertEquals("Resting", first.findViewById<TextView>(R.id.historyStatusText).text.toString())
        assertEquals(View.GONE, f.requireView().findViewById<View>(ResourceIds.noDataLayoutId).visibility)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun statisticsWithoutRecordsShowEmptyStateThenTheRecordsMeasuredLater() {
        // No rows are saved, so pendingItems is empty when the tab first shows.
        val (_, f) = openStatistics()
        assertEquals("0", text(f, ResourceIds.maxTextId))
        assertEquals("0", text(f, ResourceIds.minTextId))
        assertEquals("0", text(f, ResourceIds.avgTextId))
        val chart = f.requireView().findViewById<CombinedChart>(ResourceIds.chartId)
        // With no data the chart is hidden instead of being drawn empty.
        assertEquals(View.GONE, chart.visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(ResourceIds.noDataLayoutId).visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(ResourceIds.emptyImageId).visibility)

        // Two measurements later the screen resumes with the records the heart-rate tab reloaded.
        save(70, "08:00", "2026-01-01", "Resting")
        save(90, "09:00", "2026-01-02", "Running")
        // The list is refilled here in place of the reload, and the controller's pause and resume
        // make the tab show the new list.
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel::class.java)
        controller!!.pause().resume()
        idle()
        assertEquals(View.VISIBLE, chart.visibility)
        assertEquals(listOf(70f, 90f), chart.data.barData.getDataSetByIndex(0).values.map { it.y })
        // (70+90)/2 = 80; each date has one row, so the bars are the raw rates.
        assertEquals("80", text(f, ResourceIds.avgTextId))
        assertEquals(View.GONE, f.requireView().findViewById<View>(ResourceIds.noDataLayoutId).visibility)
        // The numbers keep their 22 sp after the narrower "0" of the empty first show.
        val sp22 = 22 * context.resources.displayMetrics.scaledDensity
        for (id in listOf(ResourceIds.maxTextId, ResourceIds.avgTextId, ResourceIds.minTextId)) {
            assertEquals(sp22, f.requireView().findViewById<TextView>(id).textSize, 0.01f)
        }
    }

    // ---------------------------------------------------------------- 2. open a record

    @Test
    fun tappingARowOpensTheRecordFromHistory() {
        val saved = save(72, "07:30", "2026-02-03", "Resting")
        val (activity, f) = openStatistics()
        rows(f).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var started: Intent? = null
        waitUntil("BPMResultActivity started") {
            // The elvis keeps the first match, since nextStartedActivity removes each intent it
            // returns and a later poll would lose it; other started activities are skipped.
            started = started ?: shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == BPMResultActivity::class.java.name }
            started != null
        }
        assertTrue(started!!.getBooleanExtra("isFromHistory", false))
        // The row passes the saved id and a parcelled copy of the model, whose fields must match
        // what save stored.
        assertEquals(saved.id, started!!.getLongExtra("id", -1))
        val model = started!!.getParcelableExtra<HeartMonitorModel>("heartMonitorModel")!!
        assertEquals(72, model.hearRate)
        assertEquals("07:30", model.recordTime)
        assertEquals("2026-02-03", model.recordDate)
        assertEquals("Resting", model.hearRateUnit)
    }

    // ---------------------------------------------------------------- 3. delete a record

    @Test
    fun deletingRecordsRemovesRowsAndShowsEmptyStateAfterTheLast() {
        save(70, "08:00", "2026-01-01", "Resting")
        save(90, "09:00", "2026-01-02", "Running")
        val (_, f) = openStatistics()
        assertEquals(3, list(f).adapter!!.itemCount) // 2 records + ad slot

        // Each row has its own delete button, which asks for confirmation in an AlertDialog before
        // anything is removed.
        rows(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.historyDeleteButton).performClick()
        idle()
        // ShadowAlertDialog keeps the latest dialog shown, which is the confirmation just opened.
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The positive button deletes the row at position 0, the rate-70 record, from the table.
        assertEquals(1L, SugarRecord.count<HeartMonitorModel>(HeartMonitorModel::class.java))
        assertEquals(2, list(f).adapter!!.itemCount)
        assertEquals(context.getString(R.string.recordDeleted), ShadowToast.getTextOfLatestToast())
        // The summary and the chart count only the record left.
        assertEquals(listOf("90", "90", "90"), listOf(ResourceIds.maxTextId, ResourceIds.minTextId, ResourceIds.avgTextId).map { text(f, it) })
        val chart = f.requireView().findViewById<CombinedChart>(ResourceIds.chartId)
        assertEquals(listOf(90f), chart.data.barData.getDataSetByIndex(0).values.map { it.y })

        // The last row is now at position 0, and deleting it empties the table.
        rows(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.historyDeleteButton).performClick()
        idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0L, SugarRecord.count<HeartMonitorModel>(HeartMonitorModel::class.java))
        // With no rows the list itself is hidden and the empty state takes its place, with zeros
        // in the summary.
        assertEquals(View.GONE, list(f).visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(ResourceIds.noDataLayoutId).visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(ResourceIds.emptyImageId).visibility)
        assertEquals("0", text(f, ResourceIds.maxTextId))
    }

    // ---------------------------------------------------------------- 4. buttons

    @Test
    fun setReminderOpensNotificationScreen() {
        save(70, "08:00", "2026-01-01", "Resting")
        val (activity, f) = openStatistics()
        f.requireView().findViewById<View>(ResourceIds.setReminderButtonId).performClick()
        var started: Intent? = null
        waitUntil("NotificationActivity started") {
            // Each poll takes the next started intent and stops on the first one for
            // NotificationActivity.
            started = shadowOf(activity).nextStartedActivity
            started?.component?.className == NotificationActivity::class.java.name
        }
    }

    @Test
    fun measureOpensTheHeartRateTab() {
        save(70, "08:00", "2026-01-01", "Resting")
        val (activity, f) = openStatistics()
        // The measure text acts as a button that switches MainActivity to HeartRateFragment.
        f.requireView().findViewById<View>(ResourceIds.measureTextId).performClick()
        waitUntil("heart-rate tab shown") {
            activity.supportFragmentManager.fragments.filterIsInstance<HeartRateFragment>().firstOrNull()?.isVisible == true
        }
        assertFalse(f.isVisible)
    }

    // ---------------------------------------------------------------- 5. backup

    @Test
    fun csvExportWritesEveryRowAndImportRestoresThem() {
        save(70, "08:00", "2026-01-01", "Resting")
        save(88, "09:15", "2026-01-02", "Walking, fast")
        // exportToFile is an extension on Context; the non-null assertion fails the test if no
        // file was written.
        val file = context.exportToFile("BackupLocal", "Backup.csv")!!
        assertEquals(BackupHelper.getFilePath(context, "BackupLocal", "Backup.csv"), file.absolutePath)
        val lines = file.readLines()
        assertEquals(3, lines.size)
        assertTrue(lines[0].contains("\"HEAR_RATE\"") && lines[0].contains("\"RECORD_DATE\""))
        // Every field is quoted, so the comma inside the unit stays in one field instead of
        // splitting the row.
        assertTrue(lines.any { it.contains("\"88\"") && it.contains("\"Walking, fast\"") })

        // The table is emptied after export, so the tab opens empty and every row it then shows
        // comes from the import.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        val (_, f) = openStatistics()
        // The import completes after this call returns and reports through a toast, so the test
        // waits for the completed message before checking the tab.
        CsvExporter.importCsv(file, context, f)
        waitUntil("import finished") { toastText() == context.getString(R.string.importCompleted) }
        idle()
        // The tab, empty before, shows the imported rows.
        assertEquals("88", text(f, ResourceIds.maxTextId))
        // Integer average of 70 and 88: 158/2 = 79.
        assertEquals("79", text(f, ResourceIds.avgTextId))
        assertEquals(3, list(f).adapter!!.itemCount) // two rows and the ad slot after them
        assertEquals(View.GONE, f.requireView().findViewById<View>(ResourceIds.noDataLayoutId).visibility)
        val restored = SugarRecord.listAll(HeartMonitorModel::class.java).sortedBy { it.hearRate }
        assertEquals(listOf(70, 88), restored.map { it.hearRate })
        assertEquals("Walking, fast", restored[1].hearRateUnit)
        // The import also refills pendingItems with both rows.
        assertEquals(2, AppConstants.pendingItems.size)
        assertEquals(context.getString(R.string.importCompleted), toastText())
    }

    @Test
    fun cloudBackupExportsThenEndsInTheNotSignedInPath() {
        save(70, "08:00", "2026-01-01", "Resting")
        val (activity, f) = openStatistics()
        // The menu icon starts the cloud backup that the next steps follow.
        activity.getMenuIcon().performClick()
        // the countdown dialog, then the rewarded ad, then the backup
        idle(5_500)
        val csv = File(BackupHelper.getFilePath(context, "BackupLocal", "Backup.csv")!!)
        // A header plus the one saved row means the export ran before sign-in.
        waitUntil("backup exported") { csv.exists() && csv.readLines().size == 2 }
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil("sign-in started") {
            // (MainActivity's own permission request comes first)
            val next = shadowOf(activity).nextStartedActivityForResult
            // Each poll takes one queued request, and those that are not the sign-in, such as the
            // permission request, are dropped.
            if (next?.intent?.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN") signIn = next
            signIn != null
        }
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn!!.intent.action)
        // The upload waits for the sign-in result through an observer on the manager's live data.
        val manager = StatisticsFragment::class.java.getDeclaredField("driveManager").apply { isAccessible = true }.get(f)
        val live = GDriveManager::class.java.getDeclaredField("gLiveData").apply { isAccessible = true }.get(manager) as LiveData<*>
        assertTrue(live.hasObservers())
        // The sign-in screen comes back without an account.
        shadowOf(activity).receiveResult(signIn!!.intent, Activity.RESULT_CANCELED, null)
        idle()
        // progressDialog is a top-level property of the gdrive package; it must be null or no
        // longer showing.
        assertFalse(com.teltario.heartrate.helper.backup.gdrive.progressDialog?.isShowing == true)
        assertTrue(f.isVisible)
    }

    @Test
    fun cloudBackupOfflineShowsNoNetworkToast() {
        save(70, "08:00", "2026-01-01", "Resting")
        val (activity, _) = openStatistics()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to the connectivity check.
        shadowOf(cm).setActiveNetworkInfo(null)
        activity.getMenuIcon().performClick()
        idle()
        assertEquals(context.getString(R.string.noInternet), toastText())
        // No dialog is showing afterwards, so the backup stops at the toast, before its countdown
        // dialog.
        assertNull(ShadowAlertDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
