/*
 * Serializable blood-pressure reading with three integer values and two time strings.
 */
package com.teltario.heartrate.model

import java.io.Serializable

data class BloodPressure(
    val sys: Int,
    val dia: Int,
    val pul: Int,
    val measureTime: String,
    val createTime: String
) : Serializable {
    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode and copy.
     */
    var id: Long = 0
}
