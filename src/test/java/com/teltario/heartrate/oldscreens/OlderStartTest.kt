/*
 * Tests the older start path: the splash screen opening the finger screen after a delay, the
 * finger screen opening the guide screen once the camera permission is granted, and the finger
 * screen's exit dialog. setUp clears preferences and saved records and stores the purchase-prompt
 * toggle, so no prompt covers the finger screen. The finger screen loads saved records in the
 * background into AppConstants.pendingItems, so tests wait for that list before checking its size.
 */
package com.teltario.heartrate.oldscreens

import android.Manifest
import android.app.Application
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import app.core.AppConstants
import app.core.PrefsManager
import com.orm.SugarRecord
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.views.activities.FingerActivity
import com.teltario.heartrate.views.activities.GuideActivity
import com.teltario.heartrate.views.activities.SplashscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older start, Splashscreen → Finger → Guide, and Finger's exit dialog. */
@RunWith(RobolectricTestRunner::class)
class OlderStartTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
        // Saved records are cleared so only a record a test saves can appear in the loaded list.
        SugarRecord.deleteAll(HeartMonitorModel::class.java)
        // The purchase prompt alternates per launch; this launch is the one without it.
        PrefsManager.getInstance().putBoolean(AppConstants.KEY_PROMPT_TOGGLE, true)
    }

    @Test
    fun splashOpensFingerAfterItsDelay() {
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        idle(2_000)
        // Still open after 2 s, so the delay is longer than that.
        assertFalse(splash.isFinishing)
        // Another 1.1 s, 3.1 s in all, gets past the delay; the splash then starts the finger
        // screen and finishes.
        idle(1_100)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(FingerActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun fingerWithCameraPermissionOpensGuideAndLoadsTheRecords() {
        HeartMonitorModel(72, "08:00 AM", "2026/01/01", 0, "Default Zone", false).save()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val finger = Robolectric.buildActivity(FingerActivity::class.java).setup().get()
        // The saved records load in the background into the shared list.
        waitUntil("the records") { AppConstants.pendingItems.isNotEmpty() }
        // Exactly the one saved record is loaded.
        assertEquals(1, AppConstants.pendingItems.size)

        finger.findViewById<android.view.View>(R.id.ok).performClick()
        val next = shadowOf(finger).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
        assertTrue(finger.isFinishing)
        // Going on from the finger screen also stores the accepted flag.
        assertTrue(PrefsManager.getInstance().getBoolean("accepted", false))
    }

    @Test
    fun fingerWithoutPermissionAsksForIt() {
        val finger = Robolectric.buildActivity(FingerActivity::class.java).setup().get()
        finger.findViewById<android.view.View>(R.id.ok).performClick()
        val request = shadowOf(finger).lastRequestedPermission
        // Without the permission, the button asks for the camera with request code 12 and the
        // screen stays open.
        assertEquals(12, request.requestCode)
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0])
        assertFalse(finger.isFinishing)
    }

    @Test
    fun backOnFingerShowsTheExitDialogAndYesFinishes() {
        val finger = Robolectric.buildActivity(FingerActivity::class.java).setup().get()
        // Back does not finish the screen at once; it shows a confirmation dialog.
        finger.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(finger.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the positive click run before the finish is checked.
        idle()
        assertTrue(finger.isFinishing)
    }
}
