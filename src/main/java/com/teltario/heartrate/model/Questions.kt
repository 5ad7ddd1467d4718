/*
 * A question-and-answer pair that Gson fills from the "question" and "answer" keys.
 */
package com.teltario.heartrate.model

import com.google.gson.annotations.SerializedName

data class Questions(

    @SerializedName("question")
    val qs: String = "",

    @SerializedName("answer")
    val ans: String = "",
)
