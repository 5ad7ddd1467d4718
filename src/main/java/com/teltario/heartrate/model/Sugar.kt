/*
 * A blood sugar record that keeps every reading as text.
 */
package com.teltario.heartrate.model

import java.io.Serializable

data class Sugar(
    val concentration: String,
    val measured: String,
    val notes: String,
    val measureTime: String,
    val createTime: String
): Serializable {
    /**
     * Declared outside the constructor, so id stays 0 until it is set and is left out of equals,
     * hashCode and toString.
     */
    var id: Long = 0
}
