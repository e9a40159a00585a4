package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.first

// Read-modify-write helper: a null result clears the session, a non-null
// result is stored.
suspend fun SessionRepository.update(
    transform: (AuthSession?) -> AuthSession?,
): AuthSession? {
    val current = session.first()
    // transform receives null when nothing is stored. If it returns null again, clearSession still
    // runs.
    val replacement = transform(current)
    if (replacement == null) {
        clearSession()
    } else {
        verifyCode(replacement)
    }
    return replacement
}
