// Stand-in for the ad-revenue reporting service (see AdRevenueTracker): calls are dropped.
package revenue

import com.google.android.gms.ads.AdValue

object AdRevenueLogger {
    @JvmStatic
    fun logAdRevenue(adUnitId: String, adType: String, adValue: AdValue) {}
}
