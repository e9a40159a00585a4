package com.calvara.app.feature.auth.domain

// Sign-in outcome.
sealed interface SignInResult {
    /** Signed in as [user]. */
    data class SignedIn(val user: AuthUser) : SignInResult

    /** Sign-up is needed; carries the [ticket] for it. */
    data class SignUpNeeded(val ticket: SignUpTicket) : SignInResult
}
