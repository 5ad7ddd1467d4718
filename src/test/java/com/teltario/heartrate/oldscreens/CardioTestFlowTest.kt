/*
 * Drives the cardio test under Robolectric from the choice screen through the step screen to the
 * result screen, checking the preferences written at each hop. openSteps taps a choice, builds
 * TestSteps from the captured intent and drains the launches recorded so far. runStep then taps
 * one step, checks its request code and lets a lambda read or seed preferences before RESULT_OK is
 * delivered. PrefsManager is the shared state: test_number, scan_type, the heartbeat keys, age and
 * test_report are read by the step screen when a result arrives, so a reading must be written
 * inside that lambda, before receiveResult. setUp clears prefs and the ad initializer's static
 * instance so each test starts blank.
 */
package com.teltario.heartrate.oldscreens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.core.PrefsManager
import com.teltario.heartrate.R
import com.teltario.heartrate.TestSupport
import com.teltario.heartrate.TestSteps
import com.teltario.heartrate.helpers.AppAdsInitializer
import com.teltario.heartrate.TestSupport.idle
import com.teltario.heartrate.views.activities.CardioTestActivity
import com.teltario.heartrate.views.activities.GuideActivity
import com.teltario.heartrate.views.activities.TestResultActivity
import com.teltario.heartrate.views.activities.TestScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The cardio test. The choice screen opens the steps; each step runs through the guide screen
 * (scan mode) or the exercise screen; the report follows the code's rule and the result screen
 * shows it.
 */
@RunWith(RobolectricTestRunner::class)
class CardioTestFlowTest {

    /**
     * Fetched on each access, so the getter always returns the application of the test that is
     * running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Singleton store that the screens under test read and write, so values put here act as a
     * child screen's output.
     */
    private val prefs: PrefsManager get() = PrefsManager.getInstance()
    /**
     * Most preference keys are string resources; the key is the resource's text, so tests must
     * resolve it the same way the app does.
     */
    private fun key(id: Int) = app.getString(id)

    @Before
    fun setUp() {
        // Every test starts with empty preferences, so counters such as test_number and
        // test_report begin from their defaults.
        TestSupport.resetPrefs()
        // Clears the static field named "instance" so an ad initializer created by an earlier test
        // in the same JVM is not reused here.
        TestSupport.resetStatic(AppAdsInitializer::class.java, "instance")
    }

    private fun openSteps(choice: Int): TestSteps {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // wired before the tap.
        val cardio = Robolectric.buildActivity(CardioTestActivity::class.java).setup().get()
        cardio.findViewById<View>(choice).performClick()
        // Pops the plain start the choice button made; the assertion below fails if the choice
        // opened anything other than TestSteps.
        val next = shadowOf(cardio).nextStartedActivity
        assertEquals(TestSteps::class.java.name, next.component!!.className)
        // The captured intent is handed on so any extras the choice screen set reach TestSteps as
        // they would on a device.
        val steps = Robolectric.buildActivity(TestSteps::class.java, next).setup().get()
        // Earlier starts are recorded too; only the screens the steps open are looked at below.
        while (shadowOf(steps).nextStartedActivityForResult != null) Unit
        return steps
    }

    /** Taps a step and answers the screen it opened with RESULT_OK; returns that screen's class. */
    private fun runStep(steps: TestSteps, step: Int, expectedCode: Int, before: () -> Unit = {}): String {
        // Steps unlock in order, so callers must tap them in sequence; a locked step starts
        // nothing.
        steps.findViewById<View>(step).performClick()
        // Null when the tap started no screen for a result; reading requestCode on the next line
        // then throws.
        val forResult = shadowOf(steps).nextStartedActivityForResult
        assertEquals(expectedCode, forResult.requestCode)
        // Runs after the child screen was launched but before its answer, the point where a real
        // guide or age screen would have written its reading.
        before()
        // Delivers onActivityResult with the request code of the recorded launch, which is what
        // makes TestSteps read the preferences and update its rows.
        shadowOf(steps).receiveResult(forResult.intent, Activity.RESULT_OK, Intent())
        // Returned so a test can check whether a step opened the guide screen or the exercise
        // screen.
        return forResult.intent.component!!.className
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun squatTestRatesTheChangeBetweenTheTwoReadings() {
        val steps = openSteps(R.id.squat_test_btn)
        // Choosing the squat test stores 1 as the test number, the value the exercise screen uses
        // to pick its squat layout.
        assertEquals(1, prefs.getInt(key(R.string.test_number), 0))
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.squat_layout).visibility)
        assertEquals(app.getString(R.string.squat_steps), text(steps, R.id.steps_title))

        // Steps unlock in order: step 2 does nothing yet.
        steps.findViewById<View>(R.id.test_1_step_2).performClick()
        // The locked second step leaves the for-result queue empty.
        assertNull(shadowOf(steps).nextStartedActivityForResult)

        // Request code 100 goes with the first squat reading; scan_type 1 is set before the guide
        // opens, and 80 bpm stands in for that screen's reading.
        val first = runStep(steps, R.id.test_1_step_1, 100) {
            assertEquals(1, prefs.getInt("scan_type", 0))
            prefs.putInt(key(R.string.new_heartbeat), 80)
        }
        assertEquals(GuideActivity::class.java.name, first)
        assertEquals("80bpm", text(steps, R.id.squat_step_1_result))
        // Once the result is handled the scan mode goes back to 0, so a later plain guide run is
        // not treated as a test step.
        assertEquals(0, prefs.getInt("scan_type", -1))

        // The middle step has no reading: it opens the exercise screen with code 110 and only
        // marks itself done.
        assertEquals(TestScreenActivity::class.java.name, runStep(steps, R.id.test_1_step_2, 110))
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.squat_step_2_done).visibility)

        // scan_type 2 marks the second reading, which is read from the new_heartbeat_again key
        // rather than new_heartbeat.
        runStep(steps, R.id.test_1_step_3, 120) {
            assertEquals(2, prefs.getInt("scan_type", 0))
            prefs.putInt(key(R.string.new_heartbeat_again), 60)
        }
        assertEquals("60bpm", text(steps, R.id.squat_step_3_result))
        // |80 - 60| / 60 = 33 % -> weak (2).
        assertEquals(2, prefs.getInt(key(R.string.test_report), 0))
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.squat_done).visibility)

        // The done button starts the result screen with a plain start, not for a result.
        steps.findViewById<View>(R.id.squat_done).performClick()
        val result = shadowOf(steps).nextStartedActivity
        assertEquals(TestResultActivity::class.java.name, result.component!!.className)
        val screen = Robolectric.buildActivity(TestResultActivity::class.java, result).setup().get()
        val image = screen.findViewById<ImageView>(R.id.heart_image)
        // createdFromResId shows which drawable resource the heart image was built from, here the
        // one for report 2.
        assertEquals(R.drawable.weak_heart, shadowOf(image.drawable).createdFromResId)
        assertEquals("Your Heart is not Healthy Consult a Doctor as soon as possible.", text(screen, R.id.result_text))
    }

    @Test
    fun floorTestAbove120IsWeakestAndClearsTheScanMode() {
        val steps = openSteps(R.id.floor_test_btn)
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.floor_layout).visibility)
        // In the floor test the exercise screen comes first, with request code 130.
        assertEquals(TestScreenActivity::class.java.name, runStep(steps, R.id.test_2_step_1, 130))
        // A reading of 130 bpm at request code 140 is stored under new_heartbeat and shown in the
        // second floor row.
        runStep(steps, R.id.test_2_step_2, 140) { prefs.putInt(key(R.string.new_heartbeat), 130) }
        assertEquals("130bpm", text(steps, R.id.floor_step_2_result))
        // 130 is above 120, so the report is 3, the weakest rating.
        assertEquals(3, prefs.getInt(key(R.string.test_report), 0))
        assertEquals(0, prefs.getInt("scan_type", -1))

        // Built with no intent: the result screen takes the rating from test_report in
        // preferences.
        val screen = Robolectric.buildActivity(TestResultActivity::class.java).setup().get()
        val image = screen.findViewById<ImageView>(R.id.heart_image)
        assertEquals(R.drawable.weakest_heart, shadowOf(image.drawable).createdFromResId)
        assertEquals(app.getString(R.string.consult_doctor), text(screen, R.id.result_text))
    }

    @Test
    fun staminaTestComparesTheReadingWithTheAgeLimit() {
        val steps = openSteps(R.id.stamina_test_btn)
        // The first stamina step starts no screen; tapping it only marks it done.
        steps.findViewById<View>(R.id.test_3_step_1).performClick()
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.stamina_step_1_done).visibility)
        // 150 bpm is the reading compared later with the age limit; scan mode is cleared once it
        // arrives.
        runStep(steps, R.id.test_3_step_2, 150) { prefs.putInt(key(R.string.new_heartbeat), 150) }
        assertEquals(0, prefs.getInt("scan_type", -1))
        // The third step opens the age screen with code 160; test_number is still 3, which selects
        // that screen's age layout.
        runStep(steps, R.id.test_3_step_3, 160) {
            assertEquals(3, prefs.getInt(key(R.string.test_number), 0))
            prefs.putInt(key(R.string.age), 30)
        }
        // The stored age is shown with a "Yrs" suffix.
        assertEquals("30Yrs", text(steps, R.id.stamina_age_text))
        // 220 - 30 = 190 >= 150 -> healthy (1).
        assertEquals(1, prefs.getInt(key(R.string.test_report), 0))
        assertEquals(View.VISIBLE, steps.findViewById<View>(R.id.stamina_done).visibility)
    }

    @Test
    fun ageScreenSavesThePickedAgeUnderTheStaminaTitle() {
        // Test number 3 makes the exercise screen show its age picker under the stamina title.
        prefs.putInt(key(R.string.test_number), 3)
        val screen = Robolectric.buildActivity(TestScreenActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layout_age_test).visibility)
        assertEquals(app.getString(R.string.stamina_test), text(screen, R.id.play_heading))
        val picker = screen.findViewById<NumberPicker>(R.id.np_age)
        // The picker accepts ages 5 to 40; 30 is inside that range, so setting it is not clamped.
        assertEquals(5, picker.minValue)
        assertEquals(40, picker.maxValue)
        picker.value = 30
        // Done stores the picked value under the age key, sets RESULT_OK and finishes the screen.
        screen.findViewById<View>(R.id.age_done).performClick()
        assertEquals(30, prefs.getInt(key(R.string.age), 0))
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun squatScreenSpeaksBothPrompts() {
        // Test number 1 selects the squat prompt set.
        prefs.putInt(key(R.string.test_number), 1)
        val screen = Robolectric.buildActivity(TestScreenActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.squat), text(screen, R.id.play_heading))
        // Robolectric records the last TextToSpeech built; its shadow gives the init listener and
        // the spoken text.
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Nothing is spoken until init reports SUCCESS, so the test has to call the listener
        // itself.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // Gives the screen's queued work 3.1 s to run before the spoken list is checked.
        idle(3_100)
        // Both prompts must be spoken, in this order and with this exact wording.
        assertEquals(listOf("do, twenty, squats", "after squats press done"), tts.spokenTextList)
        screen.findViewById<View>(R.id.squate_test_done).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun resultButtonsRateShareAndRetake() {
        // Report 1 is the healthy rating, so the healthy heart drawable is expected.
        prefs.putInt(key(R.string.test_report), 1)
        val screen = Robolectric.buildActivity(TestResultActivity::class.java).setup().get()
        val image = screen.findViewById<ImageView>(R.id.heart_image)
        assertEquals(R.drawable.healthy_heart, shadowOf(image.drawable).createdFromResId)

        screen.findViewById<View>(R.id.rate_button).performClick()
        val rate = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The rate button opens a store page whose address ends with this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, rate.dataString)

        screen.findViewById<View>(R.id.share_button).performClick()
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text carries the package name so the receiver can find the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))

        screen.findViewById<View>(R.id.retake_button).performClick()
        // The guide screen starts only after a delay, so the start is checked after 1 s of idling.
        idle(1_000)
        val retake = shadowOf(screen).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, retake.component!!.className)
        // Bit test for FLAG_ACTIVITY_CLEAR_TOP, so the guide screen opens over a cleared stack and
        // the result screen then finishes.
        assertTrue(retake.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(screen.isFinishing)
    }
}
