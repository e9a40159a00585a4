/*
 * A rough day and part-of-day pair as sent; toString prints both fields.
 */
package com.calvara.app.feature.moments.data.remote

internal data class WhenDto(val day: String? = null, val part: String? = null) {
    override fun toString(): String = "WhenDto(day=$day, part=$part)"
}
