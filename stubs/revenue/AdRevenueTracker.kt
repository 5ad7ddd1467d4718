// Stand-in for the ad-revenue reporting service (it forwards paid-event values to an analytics
// backend that is not available here): calls are accepted and dropped.
package revenue

import android.content.Context
import com.google.android.gms.ads.AdValue

object AdRevenueTracker {
    @JvmStatic
    fun init(context: Context) {}

    @JvmStatic
    fun logRevenue(adUnitId: String, adType: String, adValue: AdValue) {}
}
