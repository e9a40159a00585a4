package com.calvara.app.feature.auth.domain

/**
 * The string form embeds user, so it relies on AuthUser.toString also hiding name and phone.
 */
data class AuthSession(
    val token: String,
    val user: AuthUser,
    val refreshToken: String?,
    val needsSignIn: Boolean,
) {
    // The bearer and refresh token must never reach a log line or crash-report extra.
    override fun toString(): String =
        "AuthSession(token=<hidden>, refresh=${if (refreshToken != null) "<hidden>" else "none"}, " +
            "needsSignIn=$needsSignIn, user=$user)"
}
