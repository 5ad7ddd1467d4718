package com.teltario.heartrate

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.PrefsManager
import app.core.PrivatePrefs
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Random
import kotlin.math.exp

/** Helpers the tests share: process-wide state, the main looper, camera frames, list rows. */
object TestSupport {

    /** The preference holders cache the first Application they saw; each test starts them anew. */
    @JvmStatic
    fun resetPrefs() {
        resetStatic(PrivatePrefs::class.java, "prefs")
        resetStatic(PrefsManager::class.java, "instance")
    }

    @JvmStatic
    fun resetStatic(cls: Class<*>, name: String) {
        val field = cls.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, null)
    }

    /** FileProvider caches each authority's roots, which hold the previous test's data folder. */
    fun resetFileProvider() {
        val field = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        field.isAccessible = true
        (field.get(null) as MutableMap<*, *>).clear()
    }

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** One heartbeat of a fingertip's red level, -1 to 1: a sharp peak, then a smaller wave. */
    private fun beat(phase: Double): Double {
        fun peak(at: Double, width: Double) = exp(-(phase - at) * (phase - at) / (2 * width * width))
        return 2 * (peak(0.2, 0.07) + 0.45 * peak(0.5, 0.1)) - 0.9
    }

    /**
     * A 640x480 NV21 camera frame: a fingertip lit by the torch whose red level (about 205) pulses
     * by about ± 5 at [bpm] under frame noise, or, without a finger, a dim grey room.
     */
    fun nv21Frame(timeMs: Long, bpm: Int, finger: Boolean = true): ByteArray {
        val w = 640
        val h = 480
        val data = ByteArray(w * h * 3 / 2)
        // R = Y + 1.402 (V - 128): with V = 200 the red level is Y + 101.
        val pulse = 5 * beat(bpm / 60.0 * timeMs / 1000.0 % 1) + 2.5 * Random(timeMs).nextGaussian()
        val y = if (finger) (104 + pulse).toInt() else 90
        val v = if (finger) 200 else 128
        val u = if (finger) 110 else 128
        java.util.Arrays.fill(data, 0, w * h, y.toByte())
        var i = w * h
        while (i < data.size) {
            data[i] = v.toByte()
            data[i + 1] = u.toByte()
            i += 2
        }
        return data
    }

    /** Lays a list out so its rows exist as views. */
    fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }
}
