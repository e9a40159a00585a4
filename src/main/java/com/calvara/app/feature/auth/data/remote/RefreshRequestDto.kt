/*
 * Holds one refresh token; toString returns a constant, so printing never shows it.
 */
package com.calvara.app.feature.auth.data.remote

data class RefreshRequestDto(
    val refreshToken: String,
) {
    override fun toString(): String = "RefreshRequestDto(<hidden>)"
}
