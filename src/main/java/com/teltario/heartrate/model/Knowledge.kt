/*
 * Serializable entry read by Gson, where the JSON keys image and description map to the properties
 * img and details.
 */
package com.teltario.heartrate.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Knowledge(
    @SerializedName("name") var name: String = "",
    @SerializedName("image") var img: String = "",
    @SerializedName("source") var source: String = "",
    @SerializedName("description") var details: String = "") : Serializable
