/*
 * Each getter returns a fixed ad unit id string, and @JvmStatic lets Java call it as
 * AdUnits.interstitialId() rather than through INSTANCE.
 */
package ads

/** Ad unit ids of the placements AdManager loads. */
object AdUnits {
    @JvmStatic fun adaptiveBannerId(): String = "adaptive_banner"
    @JvmStatic fun collapsibleBannerId(): String = "collapsible_banner"
    @JvmStatic fun interstitialId(): String = "interstitial"
    @JvmStatic fun nativeAltId(): String = "native_alt"
    @JvmStatic fun nativeId(): String = "native"
    @JvmStatic fun nativeVideoId(): String = "native_video"
    @JvmStatic fun rewardedId(): String = "rewarded"
}
