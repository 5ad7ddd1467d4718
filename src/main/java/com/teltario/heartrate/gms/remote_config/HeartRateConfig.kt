/*
 * Holds remote configuration values read from JSON through Gson. These include ad unit IDs, ad
 * on/off flags, timing and counter settings, and lists of native ad styles. Every property is
 * nullable with a null default, so a key missing from the payload leaves its property null, and
 * readers must handle that.
 */
package com.teltario.heartrate.gms.remote_config

import com.google.gson.annotations.SerializedName

data class HeartRateConfig(

    @SerializedName("ForcefullyUpdate")
    var forcefullyUpdate: Boolean? = null,

    @SerializedName("CollapsibleBanner")
    var collapsibleBanner: Boolean? = null,

    @SerializedName("interstitialCounter")
    var interstitialCounter: String? = null,

    @SerializedName("resumeAdTime")
    var resumeAdTime: String? = null,

    @SerializedName("Native")
    val native: List<Native>? = null,

    @SerializedName("AppOpenAdID")
    var appOpenAdID: String? = null,

    @SerializedName("resumeOpenAdID")
    var resumeOpenAdID: String? = null,

    @SerializedName("InterstitialAdID")
    var interstitialAdID: String? = null,

    @SerializedName("BannerAdID")
    var bannerAdID: String? = null,

    @SerializedName("NativeAdvancedID")
    var nativeAdvancedID: String? = null,

    @SerializedName("nativeAdIDLanguage")
    var nativeAdIDLanguage: String? = null,

    @SerializedName("nativeAdIDOnBoarding")
    var nativeAdIDOnBoarding: String? = null,

    @SerializedName("NativeAdvancedMediaID")
    var nativeAdvancedMediaID: String? = null,

    @SerializedName("RewardedAdID")
    var rewardedAdID: String? = null,
    
    @SerializedName("CollapsibleBannerID")
    var collapsibleBannerAdID: String? = null,

    // Defaults that RemoteConfigManager sets when a fetch fails.
    var rateUsAfterEveryScan: Boolean? = null,
    var gdprFlowType: Boolean? = null,
    var rateUsEveryDays: String? = null,
    var backupRefreshTime: String? = null,
    var nativeStyle: List<Native>? = null,
    var splash_native: String? = null,
    var languages_native: String? = null,
    var measure_banner: String? = null,
    var dashborad_native: String? = null,
    var dashborad_banner: String? = null,
    var details_native: String? = null,
    var history_native: String? = null,
    var history_banner: String? = null,
    var report_preview_native: String? = null,
    var report_preview_banner: String? = null
)
