package app.meter

import android.hardware.Camera
import android.os.Looper
import android.os.SystemClock
import android.view.SurfaceView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * The camera pulse meter (issue 3): frames that the test makes reach it through Robolectric's
 * camera shadow; the rate it reports follows the rhythm of the red signal, and frames without a
 * finger give no reading.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CameraMeterTest {

    private val readings = mutableListOf<Int>()
    private val fingerEvents = mutableListOf<Boolean>()
    private val errors = mutableListOf<Throwable>()

    @After
    fun tearDown() {
        CameraMeter.camera?.release()
    }

    /**
     * A 640x480 NV21 frame: a fingertip lit by the torch (red ≈ 205 ± 8, pulsing at [bpm]) or,
     * without a finger, a dim grey room.
     */
    private fun frame(timeMs: Long, bpm: Int, finger: Boolean): ByteArray {
        val w = 640
        val h = 480
        val data = ByteArray(w * h * 3 / 2)
        val y: Int
        val v: Int
        val u: Int
        if (finger) {
            // R = Y + 1.402 (V - 128): with V = 200 the red level is Y + 101.
            y = (104 + 8 * sin(2 * PI * bpm / 60.0 * timeMs / 1000.0)).toInt()
            v = 200
            u = 110
        } else {
            y = 90
            v = 128
            u = 128
        }
        java.util.Arrays.fill(data, 0, w * h, y.toByte())
        var i = w * h
        while (i < data.size) {
            data[i] = v.toByte()
            data[i + 1] = u.toByte()
            i += 2
        }
        return data
    }

    private fun start(): CameraMeter {
        val meter = CameraMeter().withInterval(1).setFingerListener { fingerEvents.add(it) }
        meter.readings(SurfaceView(RuntimeEnvironment.getApplication()))
            .g({ readings.add(it.value()) }, { errors.add(it) })
        return meter
    }

    /** Delivers [seconds] of frames at 30 frames a second through the camera shadow. */
    private fun feed(seconds: Int, bpm: Int, finger: Boolean) {
        val camera: Camera = CameraMeter.camera!!.raw
        repeat(seconds * 30) {
            shadowOf(camera).invokePreviewCallback(frame(SystemClock.elapsedRealtime(), bpm, finger))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33))
        }
    }

    @Test
    fun fingerFramesAt72BpmReadAbout72() {
        start()
        assertNotNull("the meter opens the camera", CameraMeter.camera)
        assertEquals(android.graphics.ImageFormat.NV21.toLong(),
            CameraMeter.camera!!.parameters().previewFormat.toLong())

        feed(15, 72, finger = true)

        assertTrue(errors.isEmpty())
        assertEquals(listOf(true), fingerEvents)
        // About one reading a second; the first ones are 0 until three beats are seen.
        assertTrue("readings: $readings", readings.size in 13..16)
        val last = readings.last()
        assertTrue("72 bpm reads $last", abs(last - 72) <= 3)
    }

    @Test
    fun aDifferentRhythmReadsDifferently() {
        start()
        feed(15, 110, finger = true)
        val last = readings.last()
        assertTrue("110 bpm reads $last", abs(last - 110) <= 4)

        CameraMeter.camera!!.release()
        readings.clear()
        fingerEvents.clear()
        start()
        feed(15, 50, finger = true)
        val slow = readings.last()
        assertTrue("50 bpm reads $slow", abs(slow - 50) <= 3)
    }

    @Test
    fun framesWithoutAFingerGiveNoReading() {
        start()
        feed(10, 72, finger = false)
        assertTrue("no reading without a finger: $readings", readings.isEmpty())
        assertTrue("the finger listener is not told anything", fingerEvents.isEmpty())

        // A finger put on and lifted again: the listener hears both changes, once each, and the
        // readings stop with the finger.
        feed(6, 72, finger = true)
        val withFinger = readings.size
        assertTrue(withFinger > 0)
        feed(5, 72, finger = false)
        assertEquals(listOf(true, false), fingerEvents)
        assertEquals(withFinger, readings.size)
    }

    @Test
    fun releaseClearsTheCameraHandle() {
        start()
        val handle = CameraMeter.camera!!
        handle.stopPreview()
        handle.setPreviewCallback(null)
        handle.release()
        assertNull(CameraMeter.camera)
        assertTrue(shadowOf(handle.raw).isReleased)
    }
}
