package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.first

// Only transition the session that still carries the expected token
// (any token when null); otherwise nothing changes and null is returned.
suspend fun SessionRepository.markNeedsSignIn(expectedToken: String?): AuthSession? {
    val current = session.first() ?: return null
    if (expectedToken != null && current.token != expectedToken) return null
    // copy keeps the token and every other field, changing only the flag.
    val invalidated = current.copy(needsSignIn = true)
    // A session that is already flagged returns without calling verifyCode, so repeated calls are
    // no-ops.
    if (current.needsSignIn) return invalidated
    verifyCode(invalidated)
    return invalidated
}
