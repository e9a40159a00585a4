/*
 * Holds a verify reply: a status string plus an optional session and an optional sign-up ticket.
 */
package com.calvara.app.feature.auth.data.remote

data class VerifyResponseDto(
    val status: String? = null,
    val session: AuthResponseDto? = null,
    val signUp: SignUpTicketDto? = null,
) {
    /**
     * Only the status is printed; the session and ticket stay out of logs.
     */
    override fun toString(): String = "VerifyResponseDto(status=$status, <hidden>)"

    companion object {
        const val SIGNED_IN = "SIGNED_IN"
        const val SIGN_UP_NEEDED = "SIGN_UP_NEEDED"
    }
}
