package com.teltario.heartrate.gms.remote_config

import com.google.gson.annotations.SerializedName

/**
 * Keys must match the JSON exactly, so properties can be renamed but the SerializedName strings
 * must stay.
 */
data class Native(
    @SerializedName("CTA") var cta: String? = null,
    @SerializedName("Bg") var bg: String? = null,
    @SerializedName("CTA_Text") var ctaText: String? = null,
    @SerializedName("Heading") var heading: String? = null,
    @SerializedName("Discription") var discription: String? = null
)
