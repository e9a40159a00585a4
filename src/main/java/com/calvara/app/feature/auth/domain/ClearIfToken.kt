package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.first

// Clears the stored session only while it still carries the expected token
// (any token when null). Returns the cleared session, or null if nothing was cleared.
suspend fun SessionRepository.clearIfToken(expectedToken: String?): AuthSession? {
    // With nothing stored, clearSession is never called.
    val current = session.first() ?: return null
    // A null expectedToken skips this check and clears any stored session.
    if (expectedToken != null && current.token != expectedToken) return null
    clearSession()
    return current
}
