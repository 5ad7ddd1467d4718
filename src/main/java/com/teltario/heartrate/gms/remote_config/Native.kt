/*
 * Holds the text and colour-style values for one native ad entry, mapped from JSON keys by Gson.
 */
package com.teltario.heartrate.gms.remote_config

import com.google.gson.annotations.SerializedName

/**
 * Each property defaults to an empty string instead of null.
 */
data class Native(
    @SerializedName("CTA") var cta: String = "",
    @SerializedName("Bg") var bg: String = "",
    @SerializedName("CTA_Text") var ctaText: String = "",
    @SerializedName("Heading") var heading: String = "",
    @SerializedName("Discription") var discription: String = ""
)
