// Stand-in for the third-party SDK start-up hook the Application calls (the SDKs it would start,
// attribution and messaging, are not available here): a no-op.
package startup

import android.content.Context

object AppStartup {
    @JvmStatic
    fun init(context: Context) {}
}
