/*
 * Serializable heart-rate reading whose two integers default to 0, while date and time must be
 * supplied.
 */
package com.teltario.heartrate.model

import java.io.Serializable

data class HeartRate(
    var hearRate : Int = 0,
    var heartStatus : Int = 0,
    var timeZone: String? = null,
    val date: String,
    val time: String
) : Serializable {
    /**
     * Declared outside the constructor, so two readings that differ only in id compare equal.
     */
    var id: Long = 0
}
