package logging

import android.util.Log

/** The ad code's log lines, under one tag. */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmStatic fun info(message: String) { Log.i(TAG, message) }
    @JvmStatic fun error(message: String) { Log.e(TAG, message) }
}
