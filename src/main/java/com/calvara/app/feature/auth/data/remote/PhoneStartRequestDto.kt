/*
 * Wraps one phone number; toString replaces it with a placeholder.
 */
package com.calvara.app.feature.auth.data.remote

data class PhoneStartRequestDto(
    val phone: String,
) {
    override fun toString(): String = "PhoneStartRequestDto(<hidden>)"
}
