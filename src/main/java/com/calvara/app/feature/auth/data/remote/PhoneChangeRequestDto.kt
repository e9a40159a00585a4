/*
 * Pairs a challenge with a phone number; toString masks both values.
 */
package com.calvara.app.feature.auth.data.remote

data class PhoneChangeRequestDto(
    val challenge: String,
    val phone: String,
) {
    override fun toString(): String = "PhoneChangeRequestDto(<hidden>)"
}
