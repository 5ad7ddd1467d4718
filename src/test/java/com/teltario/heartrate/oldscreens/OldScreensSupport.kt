package com.teltario.heartrate.oldscreens

import android.os.Looper
import app.core.PrefsManager
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Small helpers shared by the older screens' tests. */
object OldScreensSupport {

    fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The preference stores cache the first Application they saw; each test starts them anew. */
    fun resetPrefs() {
        val field = PrefsManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        field.set(null, null)
    }

    fun resetStatic(cls: Class<*>, name: String) {
        val field = cls.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, null)
    }
}
