package com.teltario.heartrate.gms.remote_config

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this from the remote JSON, and every field defaults to null, so a missing key leaves
 * it null. The counter and ad time arrive as strings, so callers must parse them and handle null
 * or non-numeric values. Keys must match exactly, including case.
 */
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
    var collapsibleBannerAdID: String? = null
)
