package app.meter

import B3.Disposable
import android.hardware.Camera
import android.os.SystemClock
import android.view.SurfaceView
import kotlin.math.sqrt

/**
 * Measures the pulse from the camera preview while a fingertip covers the lens and the torch
 * shines through it (photoplethysmography). Each NV21 preview frame is reduced to its mean red,
 * green and blue; a bright, red-dominant frame means a finger is on the lens. The red mean rises and
 * falls with the blood volume in the fingertip, once a beat: the beat period is the shift at which
 * the red signal of the last [WINDOW_MS] best matches itself. Every [withInterval] seconds the rate
 * is emitted as a [Reading] (0 until enough frames are seen, or while no pulse shows).
 *
 * Use: `CameraMeter().withInterval(1).setFingerListener { down -> }.readings(surfaceView)
 * .subscribe({ reading -> }, { error -> })` opens the back camera, previews into the SurfaceView and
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

    /** The readings of one meter; [subscribe] opens the camera and returns a disposable. */
    class Stream(private val meter: CameraMeter, private val preview: SurfaceView) {
        fun subscribe(onNext: (Reading) -> Unit, onError: (Throwable) -> Unit): Disposable {
            return meter.open(preview, onNext, onError)
        }
    }

    companion object {
        /** Beat periods looked for: 300 ms (200 bpm) to 1500 ms (40 bpm). */
        const val MIN_PERIOD_MS = 300L
        const val MAX_PERIOD_MS = 1500L

        /** Frames older than this are dropped from the rate. */
        const val WINDOW_MS = 10_000L

        /** No rate is read from less than this span of finger frames. */
        const val MIN_SPAN_MS = 3000L

        /** A finger frame has at least this mean red (0..255) ... */
        const val MIN_RED = 150.0

        /** ... and at least this many times as much red as green and as blue. */
        const val RED_DOMINANCE = 1.5

        /** Step (ms) of the even grid the frames are resampled onto. */
        const val GRID_MS = 10L

        /** Widths (ms) of the moving averages that smooth the frame noise and follow the drift. */
        const val SMOOTH_MS = 100L
        const val DRIFT_MS = 1500L

        /** The period is the shortest shift matching at least this share of the best match ... */
        const val PEAK_SHARE = 0.7

        /** ... and a best match (-1..1) below this is no pulse. */
        const val MIN_CORRELATION = 0.5

        /** The camera currently open, or null. */
        @JvmStatic
        @Volatile
        var camera: Handle? = null
    }

    private var intervalMs = 1000L
    private var fingerListener: ((Boolean) -> Unit)? = null

    private var fingerDown = false
    private val samples = ArrayDeque<Pair<Long, Double>>()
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

    private fun open(preview: SurfaceView, next: (Reading) -> Unit, onError: (Throwable) -> Unit): Disposable {
        onNext = next
        opened = null
        val disposable = object : Disposable {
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
            val open = camera
            if (open != null && open.raw === opened) open.release() else opened?.release()
            onError(t)
        }
        return disposable
    }

    /**
     * Takes one NV21 frame of [frameWidth] x [frameHeight] seen at [timeMs] (elapsed realtime):
     * tells the finger listener when the finger state changes, keeps the frame's red mean, and emits
     * a reading once per interval while the finger is down.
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

        samples.addLast(timeMs to red)
        while (timeMs - samples.first().first > WINDOW_MS) samples.removeFirst()

        if (timeMs - lastEmit >= intervalMs) {
            lastEmit = timeMs
            onNext?.invoke(Reading(currentBpm()))
        }
    }

    /**
     * Beats per minute from the beat period, found as the shift at which the pulse of the window
     * best matches itself; 0 below [MIN_SPAN_MS] of frames or when no shift matches well.
     */
    private fun currentBpm(): Int {
        val start = samples.first().first
        val span = samples.last().first - start
        if (span < MIN_SPAN_MS) return 0
        // The frames are resampled onto an even grid, so neither the frame rate nor its jitter
        // matters.
        val n = (span / GRID_MS).toInt() + 1
        var j = 0
        val even = DoubleArray(n) { k ->
            val t = start + k * GRID_MS
            while (samples[j + 1].first < t) j++
            val (t0, r0) = samples[j]
            val (t1, r1) = samples[j + 1]
            if (t1 == t0) r0 else r0 + (r1 - r0) * (t - t0) / (t1 - t0)
        }
        // A short moving average smooths the frame noise; taking away a long one removes the slow
        // drift of the red level, which leaves the pulse.
        val smooth = movingAverage(even, (SMOOTH_MS / GRID_MS).toInt())
        val drift = movingAverage(smooth, (DRIFT_MS / GRID_MS).toInt())
        val pulse = DoubleArray(n) { smooth[it] - drift[it] }
        val minLag = (MIN_PERIOD_MS / GRID_MS).toInt()
        val maxLag = minOf((MAX_PERIOD_MS / GRID_MS).toInt(), n / 2)
        val match = DoubleArray(maxLag + 2) { if (it < minLag - 1) 0.0 else correlation(pulse, it) }
        // Whole multiples of the period match about as well as the period itself, so the period is
        // the shortest peak that comes near the best one.
        val peaks = (minLag..maxLag).filter {
            match[it] > match[it - 1] && match[it] >= match[it + 1]
        }
        val best = peaks.maxOfOrNull { match[it] } ?: return 0
        if (best < MIN_CORRELATION) return 0
        val lag = peaks.first { match[it] >= PEAK_SHARE * best }
        // A parabola through the peak and its neighbours places the period between grid steps.
        val curve = match[lag - 1] - 2 * match[lag] + match[lag + 1]
        val offset = if (curve != 0.0) 0.5 * (match[lag - 1] - match[lag + 1]) / curve else 0.0
        return Math.round(60_000.0 / ((lag + offset) * GRID_MS)).toInt()
    }

    /** Centred moving average of [x] over [width] points (fewer at the ends). */
    private fun movingAverage(x: DoubleArray, width: Int): DoubleArray {
        val sums = DoubleArray(x.size + 1)
        for (i in x.indices) sums[i + 1] = sums[i] + x[i]
        val half = width / 2
        return DoubleArray(x.size) {
            val from = maxOf(0, it - half)
            val to = minOf(x.size, it + half + 1)
            (sums[to] - sums[from]) / (to - from)
        }
    }

    /** How well [x] matches itself shifted by [lag] points, from -1 to 1. */
    private fun correlation(x: DoubleArray, lag: Int): Double {
        var sum = 0.0
        var first = 0.0
        var second = 0.0
        for (i in 0 until x.size - lag) {
            sum += x[i] * x[i + lag]
            first += x[i] * x[i]
            second += x[i + lag] * x[i + lag]
        }
        return if (first > 0 && second > 0) sum / sqrt(first * second) else 0.0
    }

    private fun resetSignal(timeMs: Long) {
        samples.clear()
        lastEmit = timeMs
    }
}
