package app.meter

import B3.b_2
import android.hardware.Camera
import android.os.SystemClock
import android.view.SurfaceView
import kotlin.math.abs
import kotlin.math.exp

/**
 * Measures the pulse from the camera preview while a fingertip covers the lens and the torch
 * shines through it (photoplethysmography). Each NV21 preview frame is reduced to its mean red,
 * green and blue; a bright, red-dominant frame means a finger is on the lens. The red mean rises and
 * falls with the blood volume in the fingertip: one beat is counted each time the smoothed red
 * signal drops below its rolling mean. Every [withInterval] seconds the rate over the beats of the
 * last [WINDOW_MS] is emitted as a [Reading] (0 until enough beats are seen).
 *
 * Use: `CameraMeter().withInterval(1).setFingerListener { down -> }.readings(surfaceView)
 * .g({ reading -> }, { error -> })` opens the back camera, previews into the SurfaceView and
 * returns a disposable; [camera] is the open camera until it is released.
 */
class CameraMeter {

    /** One heart-rate reading in beats per minute. */
    class Reading(private val bpm: Int) {
        fun value(): Int = bpm
    }

    /** The camera a meter opened; [raw] is the android.hardware.Camera itself. */
    class Handle(val raw: Camera) {
        fun parameters(): Camera.Parameters = raw.parameters

        fun setParameters(params: Camera.Parameters?) {
            raw.parameters = params
        }

        fun stopPreview() = raw.stopPreview()

        fun setPreviewCallback(callback: Camera.PreviewCallback?) = raw.setPreviewCallback(callback)

        /** Releases the camera; the shared handle is cleared so no one reaches a released camera. */
        fun release() {
            synchronized(CameraMeter::class.java) {
                if (camera === this) camera = null
            }
            raw.release()
        }
    }

    /** The readings of one meter; [g] subscribes (opens the camera) and returns a disposable. */
    class Stream(private val meter: CameraMeter, private val preview: SurfaceView) {
        fun g(onNext: (Reading) -> Unit, onError: (Throwable) -> Unit): b_2 {
            return meter.open(preview, onNext, onError)
        }
    }

    companion object {
        /** Frames closer together than this are not two beats (caps the rate at 200 bpm). */
        const val MIN_BEAT_GAP_MS = 300L

        /** Beats older than this are dropped from the rate. */
        const val WINDOW_MS = 10_000L

        /** A finger frame has at least this mean red (0..255) ... */
        const val MIN_RED = 150.0

        /** ... and at least this many times as much red as green and as blue. */
        const val RED_DOMINANCE = 1.5

        /** Time constants (ms) of the smoothed red signal and of its slow drift. */
        const val FAST_MS = 60.0
        const val SLOW_MS = 600.0
        const val SPREAD_MS = 1000.0

        /** The signal must cross its drift by this share of its usual spread to change side. */
        const val HYSTERESIS = 0.3

        /** The camera currently open, or null. */
        @JvmStatic
        @Volatile
        var camera: Handle? = null
    }

    private var intervalMs = 1000L
    private var fingerListener: ((Boolean) -> Unit)? = null

    private var fingerDown = false
    private var fast = Double.NaN
    private var slow = Double.NaN
    private var spread = 0.0
    private var lastFrame = 0L
    private var above = false
    private val beats = ArrayDeque<Long>()
    private var lastEmit = 0L
    private var width = 0
    private var height = 0

    private var opened: Camera? = null

    @Volatile
    private var disposed = false
    private var onNext: ((Reading) -> Unit)? = null

    /** Seconds between two readings. */
    fun withInterval(seconds: Int): CameraMeter {
        intervalMs = seconds * 1000L
        return this
    }

    /** Called with true when a finger covers the lens and with false when it leaves. */
    fun setFingerListener(listener: (Boolean) -> Unit): CameraMeter {
        fingerListener = listener
        return this
    }

    fun readings(preview: SurfaceView): Stream = Stream(this, preview)

    private fun open(preview: SurfaceView, next: (Reading) -> Unit, onError: (Throwable) -> Unit): b_2 {
        onNext = next
        val disposable = object : b_2 {
            override fun dispose() {
                disposed = true
                val open = camera
                if (open != null && open.raw === opened) {
                    open.stopPreview()
                    open.setPreviewCallback(null)
                    open.release()
                }
            }
        }
        try {
            val raw = Camera.open()
            opened = raw
            val size = raw.parameters.previewSize
            width = size.width
            height = size.height
            synchronized(CameraMeter::class.java) {
                camera = Handle(raw)
            }
            raw.setPreviewDisplay(preview.holder)
            raw.setPreviewCallback { data, _ -> onFrame(data, width, height, SystemClock.elapsedRealtime()) }
            raw.startPreview()
        } catch (t: Throwable) {
            disposed = true
            onError(t)
        }
        return disposable
    }

    /**
     * Takes one NV21 frame of [frameWidth] x [frameHeight] seen at [timeMs] (elapsed realtime):
     * tells the finger listener when the finger state changes, counts beats, and emits a reading
     * once per interval while the finger is down.
     */
    fun onFrame(data: ByteArray?, frameWidth: Int, frameHeight: Int, timeMs: Long) {
        if (disposed || data == null || frameWidth <= 0 || frameHeight <= 0) return
        val frameSize = frameWidth * frameHeight
        if (data.size < frameSize + frameSize / 2) return

        // Mean colour over a grid of sample points (every 4th pixel each way).
        var sumR = 0.0
        var sumG = 0.0
        var sumB = 0.0
        var n = 0
        var y = 0
        while (y < frameHeight) {
            val uvRow = frameSize + (y shr 1) * frameWidth
            var x = 0
            while (x < frameWidth) {
                val lum = (data[y * frameWidth + x].toInt() and 0xff).toDouble()
                val uvIndex = uvRow + (x and 1.inv())
                val v = (data[uvIndex].toInt() and 0xff) - 128.0
                val u = (data[uvIndex + 1].toInt() and 0xff) - 128.0
                sumR += (lum + 1.402 * v).coerceIn(0.0, 255.0)
                sumG += (lum - 0.344 * u - 0.714 * v).coerceIn(0.0, 255.0)
                sumB += (lum + 1.772 * u).coerceIn(0.0, 255.0)
                n++
                x += 4
            }
            y += 4
        }
        val red = sumR / n
        val green = sumG / n
        val blue = sumB / n

        val finger = red >= MIN_RED && red >= RED_DOMINANCE * green && red >= RED_DOMINANCE * blue
        if (finger != fingerDown) {
            fingerDown = finger
            resetSignal(timeMs)
            fingerListener?.invoke(finger)
        }
        if (!finger) return

        // A short average smooths the frame noise; a long one follows the slow drift of the red
        // level. The smoothed signal falling clearly below the drift (after being clearly above
        // it) marks one beat. The averages run on time, so the frame rate does not matter.
        if (fast.isNaN()) {
            fast = red
            slow = red
            lastFrame = timeMs
        }
        val dt = (timeMs - lastFrame).coerceAtLeast(0L).toDouble()
        lastFrame = timeMs
        fast += (red - fast) * (1 - exp(-dt / FAST_MS))
        slow += (red - slow) * (1 - exp(-dt / SLOW_MS))
        val diff = fast - slow
        spread += (abs(diff) - spread) * (1 - exp(-dt / SPREAD_MS))
        val nowAbove = if (above) diff > -HYSTERESIS * spread else diff > HYSTERESIS * spread
        if (above && !nowAbove) {
            val last = beats.lastOrNull()
            if (last == null || timeMs - last >= MIN_BEAT_GAP_MS) beats.addLast(timeMs)
        }
        above = nowAbove
        while (beats.isNotEmpty() && timeMs - beats.first() > WINDOW_MS) beats.removeFirst()

        if (timeMs - lastEmit >= intervalMs) {
            lastEmit = timeMs
            onNext?.invoke(Reading(currentBpm()))
        }
    }

    /** Beats per minute from the mean gap between the beats in the window; 0 below three beats. */
    private fun currentBpm(): Int {
        if (beats.size < 3) return 0
        val span = beats.last() - beats.first()
        if (span <= 0) return 0
        return Math.round(60_000.0 * (beats.size - 1) / span).toInt()
    }

    private fun resetSignal(timeMs: Long) {
        fast = Double.NaN
        slow = Double.NaN
        spread = 0.0
        above = false
        beats.clear()
        lastEmit = timeMs
    }
}
