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

    /** FileProvider caches each authority's roots, which hold the previous test's data folder. */
    fun resetFileProvider() {
        val field = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        field.isAccessible = true
        (field.get(null) as MutableMap<*, *>).clear()
    }

    fun resetStatic(cls: Class<*>, name: String) {
        val field = cls.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, null)
    }
}
