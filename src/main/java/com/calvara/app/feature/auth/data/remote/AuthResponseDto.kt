/*
 * Carries an auth response's access token, optional type, lifetime and refresh token, plus the
 * user.
 */
package com.calvara.app.feature.auth.data.remote

data class AuthResponseDto(
    val accessToken: String,
    val tokenType: String?,
    val expiresInSeconds: Long?,
    val user: UserDto,
    val refreshToken: String? = null,
) {
    /**
     * Both tokens are masked, while user prints through its own toString.
     */
    override fun toString(): String = "AuthResponseDto(accessToken=<hidden>, refreshToken=<hidden>, user=$user)"
}
