/*
 * Drives the rate-us, share-a-reading and two info screens under Robolectric. Each test builds an
 * activity through its lifecycle, clicks its views and checks what follows: the intents it starts,
 * the dialogs and toasts it shows, and the records and files it leaves. setUp clears stored
 * preferences, every HeartMonitorModel row and the pending list before each test, so nothing from
 * one test carries into the next. The rate and share helpers build a fresh activity on each call.
 * Started intents are read through shadowOf(activity), whose next-started-activity queue hands
 * back one intent per call, in the order they were started.
 */
package com.teltario.heartrate.oldscreens

import android.app.Application
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.core.AppConstants
import app.tracking.ActivityTracker
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.utils.EmojiRatingBar
import com.teltario.heartrate.views.activities.HeartRateInfoActivity
import com.teltario.heartrate.views.activities.InfoActivity
import com.teltario.heartrate.views.activities.MainActivity
import com.teltario.heartrate.views.activities.RateUsActivity
import com.teltario.heartrate.views.activities.ShareActivity
import com.teltario.heartrate.views.activities.TrainingTimeZoneInfoActivity
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowToast

/** Rate us, share a reading, and the two info screens. */
@RunWith(RobolectricTestRunner::class)
class RateShareInfoTest {

    /**
     * A getter rather than a stored field, so each access reads the application Robolectric set up
     * for the test now running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Preferences are reset first so values stored by an earlier test, such as the zone or
        // font size a screen reads, start from their defaults.
        TestSupport.resetPrefs()
        TestSupport.resetFileProvider()
        // Clearing every stored reading makes the delete test's count of zero reflect only the
        // record that test saved.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        // AppConstants holds this list outside any activity, so it is replaced with an empty one
        // to keep readings from an earlier test out of this one.
        AppConstants.pendingItems = ArrayList<HeartMonitorModel>()
    }

    // ------------------------------------------------------------------ rate us

    private fun rate(stars: Float): Intent? {
        // Each call builds its own RateUsActivity, so two ratings in one test never share a
        // screen.
        val activity = Robolectric.buildActivity(RateUsActivity::class.java).setup().get()
        // Sets the rating directly on the bar without touching it, then submits; the returned
        // intent is whatever the submit branch for that value started.
        activity.findViewById<EmojiRatingBar>(R.id.rating_bar).rating = stars
        activity.findViewById<View>(R.id.submit_button).performClick()
        // Null when submit started nothing; callers use !! so a missing intent fails the test at
        // once.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun threeStarsOrLessSendFeedbackToTheAppsAddress() {
        // Both 2 and 3 stars must take the feedback branch, so the boundary value 3 is checked
        // alongside a lower one.
        for (stars in listOf(2f, 3f)) {
            val feedback = rate(stars)!!
            // The email extra is an array, and assertArrayEquals compares it element by element,
            // so exactly one recipient is allowed.
            assertArrayEquals(arrayOf("feedback@mail.example"), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL))
        }
    }

    @Test
    fun highRatingOpensTheStoreAndCloseFinishes() {
        // Five stars leads to a VIEW intent whose data is the store page built from this app's own
        // package name.
        val store = rate(5f)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, store.dataString)

        // rate returns only the intent, not its activity, so a separate activity is built to test
        // the close button.
        val activity = Robolectric.buildActivity(RateUsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.close_button).performClick()
        assertTrue(activity.isFinishing)
    }

    // ------------------------------------------------------------------ share a reading

    private fun share(bpm: String, zone: String, id: Long = 0): ShareActivity {
        // Every extra except the id is passed as a string. The id defaults to 0 when no stored
        // record is involved.
        val intent = Intent(app, ShareActivity::class.java)
            .putExtra("bpm", bpm).putExtra("date", "2026/01/05").putExtra("time", "08:15 AM")
            .putExtra("timezone", zone).putExtra("id", id)
        val activity = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        idle() // lays the screen out, so the reading can be drawn into the shared image
        return activity
    }

    /**
     * A view can be bolded through its typeface style or through fake-bold on its paint, so either
     * counts. A null typeface is treated as style 0. Kotlin's infix `and` binds tighter than `!=`,
     * so a BOLD_ITALIC style (3) and BOLD (1) gives 1, which is non-zero, so the result is true.
     */
    private fun bold(a: ShareActivity, id: Int): Boolean {
        val text = a.findViewById<TextView>(id)
        return (text.typeface?.style ?: 0) and Typeface.BOLD != 0 || text.paint.isFakeBoldText
    }

    @Test
    fun shareShowsTheReadingInItsZoneBand() {
        // A reading of 75 in the default zone must bold the healthy band, leave the max band plain
        // and colour the rate as normal.
        val activity = share("75", "Default Zone")
        assertEquals("75", activity.findViewById<TextView>(R.id.TextView_message_rate).text.toString())
        // Date and time extras are shown joined by a single space.
        assertEquals("2026/01/05 08:15 AM", activity.findViewById<TextView>(R.id.TextView_message_time).text.toString())
        assertTrue(bold(activity, R.id.tv_healthy))
        assertFalse(bold(activity, R.id.tv_max))
        assertEquals(app.getColor(R.color.colorNormal), activity.findViewById<TextView>(R.id.TextView_message_rate).currentTextColor)

        // A reading of 95 in the peak zone moves the bold to the danger band and switches the rate
        // to the highest-level colour.
        val peak = share("95", "Peak Zone")
        assertTrue(bold(peak, R.id.tv_danger))
        assertEquals(app.getColor(R.color.colorHighLevel3), peak.findViewById<TextView>(R.id.TextView_message_rate).currentTextColor)
    }

    @Test
    fun deleteRemovesTheRecordAndFinishes() {
        // The record is saved first so the screen is opened with a real database id that the
        // delete can remove.
        val record = HeartMonitorModel(75, "08:15 AM", "2026/01/05", 0, "Default Zone", false)
        record.save()
        val activity = share("75", "Default Zone", record.id)
        activity.findViewById<View>(R.id.iv_delete).performClick()
        // The delete icon opens a confirmation dialog. It is cast to AlertDialog so its custom yes
        // view can be found.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<View>(R.id.tv_yes)!!.performClick()
        // A count of zero shows the record with the passed id was removed, not just the screen
        // closed.
        assertEquals(0L, SugarRecord.count<HeartMonitorModel>(HeartMonitorModel::class.java))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun infoButtonsAndRecheckOpenTheirScreens() {
        // Id 5 needs no stored record here; the test only checks that the id is forwarded
        // unchanged to the recheck intent.
        val activity = share("75", "Default Zone", 5)
        // The click handlers take a View argument, so they are called directly with a throwaway
        // view instead of through the layout.
        activity.showInfoShareClick(View(app))
        // Each nextStartedActivity call takes one intent off the queue, so these checks must
        // follow the order of the calls above.
        assertEquals(InfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.showInfoClick(View(app))
        assertEquals(TrainingTimeZoneInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.recheckBpmResult_click(View(app))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("75", main.getStringExtra("bpm"))
        assertEquals(5L, main.getLongExtra("id", 0))
        // Recheck sets a pending flag kept by ActivityTracker outside the activity, so the next
        // line clears it to keep it from leaking into later tests.
        assertTrue(ActivityTracker.isRecordPending())
        ActivityTracker.setRecordPending(false)
    }

    @Test
    fun shareSendsTheReadingAsAnImageWithTheStoreLink() {
        val activity = share("75", "Default Zone")
        // The app declares the storage permission for every SDK, but from API 30 the image goes to
        // internal files, so "Share result" shares at once without asking for it.
        val storage = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
        val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS)
        assertTrue(info.requestedPermissions!!.contains(storage))
        activity.findViewById<View>(R.id.share_bpm_button).performClick()
        // No runtime permission request was made before sharing.
        assertNull(shadowOf(activity).lastRequestedPermission)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        @Suppress("DEPRECATION")
        val image = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The image URI must come from the app's file provider authority so the receiving app can
        // read it.
        assertEquals("com.qualerio.heart.rate.monitor.smart-image-picket-provider", image.authority)
        // A non-empty file under internal files shows the reading was rendered and written there
        // before sharing.
        assertTrue(java.io.File(app.filesDir, "Title.jpg").length() > 0)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=" + app.packageName))
    }

    @Test
    fun whatsappShareWithoutWhatsappShowsAToast() {
        val activity = share("75", "Default Zone")
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents
        // nothing can handle, so the missing-app branch runs.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.iv_whatsapp).performClick()
        assertEquals("Whatsapp is not Installed!", ShadowToast.getTextOfLatestToast())
    }

    // ------------------------------------------------------------------ info screens

    @Test
    fun infoScreenShowsItsQuestionsWithFontControl() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        // The header is an included layout, so its title is looked up inside it rather than on the
        // activity.
        val header = activity.findViewById<View>(R.id.header).findViewById<TextView>(R.id.tvvv)
        assertEquals(app.getString(R.string.what_the_heart_rate_monitor_does), header.text.toString())
        val answer7 = activity.findViewById<View>(R.id.content7).findViewById<TextView>(R.id.tvv)
        assertEquals(app.getString(R.string.our_app_will_measure_your), answer7.text.toString())

        // One increase shows 14 while the header is measured at 12sp. Dividing the pixel size by
        // scaledDensity converts it back to sp.
        activity.findViewById<View>(R.id.ivIncreaseFont).performClick()
        assertEquals("14", activity.findViewById<TextView>(R.id.tvFontNo).text.toString())
        assertEquals(12f, header.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)
        activity.findViewById<View>(R.id.ivDecreaseFont).performClick()
        // Two decreases take the shown size from 14 through 13 to 12.
        activity.findViewById<View>(R.id.ivDecreaseFont).performClick()
        assertEquals("12", activity.findViewById<TextView>(R.id.tvFontNo).text.toString())
        // A third decrease leaves it at 12, the lower limit.
        activity.findViewById<View>(R.id.ivDecreaseFont).performClick()
        assertEquals("12", activity.findViewById<TextView>(R.id.tvFontNo).text.toString())
    }

    @Test
    fun heartRateInfoScreenChangesItsFontBetween12And25() {
        val activity = Robolectric.buildActivity(HeartRateInfoActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.hr_info_body2), activity.findViewById<TextView>(R.id.tvBody2).text.toString())
        // Twenty clicks are more than the 13 steps from 12 to 25, so the shown value lands on the
        // upper limit and stays there.
        repeat(20) { activity.findViewById<View>(R.id.ivIncreaseFont).performClick() }
        assertEquals("25", activity.findViewById<TextView>(R.id.tvFontNo).text.toString())
        val body = activity.findViewById<TextView>(R.id.tvBody6)
        // Pixel size divided by scaledDensity gives the size in sp, which must match the 25 shown.
        assertEquals(25f, body.textSize / app.resources.displayMetrics.scaledDensity, 0.01f)
        activity.onBackPressed()
        // The back press is handled through posted work, so the looper is idled before checking
        // that the activity is finishing.
        idle()
        assertTrue(activity.isFinishing)
    }
}
