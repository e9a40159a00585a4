/*
 * Wraps one challenge string; its toString prints no field values.
 */
package com.calvara.app.feature.auth.data.remote

data class PhoneResendRequestDto(
    val challenge: String,
) {
    override fun toString(): String = "PhoneResendRequestDto(<hidden>)"
}
