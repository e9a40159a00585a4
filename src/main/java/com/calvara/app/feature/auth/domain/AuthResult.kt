package com.calvara.app.feature.auth.domain

/**
 * Result of an auth use case: a success value or a failure tagged with an [AuthError] and an
 * optional message.
 */
sealed interface AuthResult<out T> {
    data class Success<T>(val data: T) : AuthResult<T>

    /**
     * Typed as Nothing so one Failure fits any AuthResult<T> via out variance.
     */
    data class Failure(val error: AuthError, val message: String?) : AuthResult<Nothing>
}
