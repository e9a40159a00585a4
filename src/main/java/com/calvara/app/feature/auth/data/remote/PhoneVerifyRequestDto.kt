/*
 * Holds a challenge, a code and an optional previous refresh token; toString hides all three.
 */
package com.calvara.app.feature.auth.data.remote

data class PhoneVerifyRequestDto(
    val challenge: String,
    val code: String,
    val previousRefreshToken: String? = null,
) {
    override fun toString(): String = "PhoneVerifyRequestDto(<hidden>)"
}
