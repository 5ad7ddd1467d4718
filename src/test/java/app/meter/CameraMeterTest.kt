package app.meter

import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import com.teltario.heartrate.TestSupport.nv21Frame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The camera pulse meter on its own: frames that the test makes reach it through Robolectric's
 * camera shadow; frames without a finger give no reading, and the finger listener hears each change.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CameraMeterTest {

    private val readings = mutableListOf<Int>()
    private val fingerEvents = mutableListOf<Boolean>()

    @After
    fun tearDown() {
        CameraMeter.camera?.release()
    }

    /** Delivers [seconds] of frames at 30 frames a second through the camera shadow. */
    private fun feed(seconds: Int, finger: Boolean) {
        val camera = CameraMeter.camera!!.raw
        repeat(seconds * 30) {
            shadowOf(camera).invokePreviewCallback(nv21Frame(SystemClock.elapsedRealtime(), 72, finger))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33))
        }
    }

    @Test
    fun framesWithoutAFingerGiveNoReading() {
        val meter = CameraMeter().withInterval(1).setFingerListener { fingerEvents.add(it) }
        meter.readings(SurfaceView(RuntimeEnvironment.getApplication())).subscribe({ readings.add(it.value()) }, {})
        feed(10, finger = false)
        assertTrue("no reading without a finger: $readings", readings.isEmpty())
        assertTrue("the finger listener is not told anything", fingerEvents.isEmpty())

        // A finger put on and lifted again: the listener hears both changes, once each, and the
        // readings stop with the finger.
        feed(6, finger = true)
        val withFinger = readings.size
        assertTrue(withFinger > 0)
        feed(5, finger = false)
        assertEquals(listOf(true, false), fingerEvents)
        assertEquals(withFinger, readings.size)
    }
}
