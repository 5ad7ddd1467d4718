/*
 * Holds one knowledge entry, with Gson mapping the JSON keys "image" to img and "description" to
 * details.
 */
package com.teltario.heartrate.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnowledgeResult(

    @SerializedName("name")
    var name: String = "",

    @SerializedName("image")
    var img: String = "",

    @SerializedName("category")
    var category: String = "",

    @SerializedName("description")
    var details: String = "a",

) : Serializable
