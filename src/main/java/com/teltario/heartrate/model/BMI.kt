/*
 * Serializable body-measurement record, with date and time held as strings.
 */
package com.teltario.heartrate.model

import java.io.Serializable

data class BMI (
    val height: Int,
    val weight: Int,
    val age: Int,
    val gender: String,
    val date: String,
    val time: String
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var id: Long = 0
}
