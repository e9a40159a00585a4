package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.first

// Only replace the session while it still carries the expected token;
// otherwise the late result is dropped.
suspend fun SessionRepository.replaceToken(
    expectedToken: String,
    replacement: AuthSession,
): Boolean {
    val current = session.first() ?: return false
    // This requires a non-null token and, unlike replaceAfterRefresh, does no user id check.
    if (current.token != expectedToken) return false
    verifyCode(replacement)
    return true
}
