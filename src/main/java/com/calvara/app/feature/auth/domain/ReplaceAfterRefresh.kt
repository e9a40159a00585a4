package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.first

// The replacement is only written while the stored session still has the
// expected refresh token and belongs to the same user; otherwise the refresh
// result is discarded.
suspend fun SessionRepository.replaceAfterRefresh(
    expectedRefreshToken: String,
    replacement: AuthSession,
): Boolean {
    val current = session.first() ?: return false
    // The refresh token is compared, not the access token.
    if (current.refreshToken != expectedRefreshToken) return false
    // A matching refresh token still returns false when the replacement's user id differs.
    if (current.user.id != replacement.user.id) return false
    verifyCode(replacement)
    return true
}
