// Stand-in for the analytics service the screens report to: every call is dropped.
package analytics

object Analytics {
    const val EVENT_LOADED = "loaded"
    const val EVENT_FAILED = "failed"
    const val EVENT_SHOWED = "showed"
    const val EVENT_DISMISSED = "dismissed"

    @JvmField
    val instance: Analytics = this

    @JvmStatic
    fun getInstance(): Analytics = this

    @JvmStatic
    fun instance(): Analytics = this

    @JvmStatic fun logEvent(event: String?, value: String?) {}
    @JvmStatic fun trackEvent(event: String?, value: String?) {}
    @JvmStatic fun track(event: String?, value: String?) {}
    @JvmStatic fun onScreenCreated(screen: String?) {}
    @JvmStatic fun onScreenDestroyed(screen: String?) {}
    @JvmStatic fun startScreen(screen: String?) {}
    @JvmStatic fun endScreen(screen: String?) {}
    @JvmStatic fun trackScreen(screen: String?) {}
    @JvmStatic fun trackScreenClosed(screen: String?) {}
    @JvmStatic fun logScreen(screen: String?) {}
    @JvmStatic fun logScreenOpen(screen: String?) {}
    @JvmStatic fun logScreenClose(screen: String?) {}
    @JvmStatic fun logScreenView(screen: String?) {}
    @JvmStatic fun logScreenClosed(screen: String?) {}
    @JvmStatic fun logScreenStart(screen: String?) {}
    @JvmStatic fun logScreenEnd(screen: String?) {}
    @JvmStatic fun onScreenOpened(screen: String?) {}
    @JvmStatic fun onScreenClosed(screen: String?) {}
    @JvmStatic fun onScreenOpen(screen: String?) {}
    @JvmStatic fun onScreenClose(screen: String?) {}
    @JvmStatic fun trackActivityOpened(screen: String?) {}
    @JvmStatic fun trackActivityClosed(screen: String?) {}
    @JvmStatic fun setScreen(screen: String?) {}
    @JvmStatic fun startTracking(screen: String?) {}
    @JvmStatic fun stopTracking(screen: String?) {}
}
