package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.Flow
import com.calvara.app.feature.auth.domain.clearIfToken as clearIfTokenByRead
import com.calvara.app.feature.auth.domain.markNeedsSignIn as markNeedsSignInByRead
import com.calvara.app.feature.auth.domain.replaceAfterRefresh as replaceAfterRefreshByRead
import com.calvara.app.feature.auth.domain.update as updateByRead

/**
 * Session operations of the auth feature.
 */
interface SessionRepository {

    /**
     * A Flow to collect, unlike the suspending calls below.
     */
    val session: Flow<AuthSession?>

    fun observeSession(): Flow<AuthSession?> = session

    suspend fun startSignIn(phone: String): AuthSession?

    suspend fun resendCode(phone: String): AuthSession?

    /**
     * Takes the whole AuthSession rather than a code string; linkAccount takes both.
     */
    suspend fun verifyCode(session: AuthSession)

    suspend fun linkAccount(ticket: String, session: AuthSession): Boolean

    suspend fun completeSignUp(transform: (AuthSession) -> AuthSession): AuthSession?

    suspend fun clear()

    suspend fun clearSession() = clear()

    /** Clears the session only while it still carries [expectedToken] (any when null). */
    suspend fun clearIfToken(expectedToken: String?): AuthSession? = clearIfTokenByRead(expectedToken)

    /** Flags the session carrying [expectedToken] (any when null) as needing sign-in. */
    suspend fun markNeedsSignIn(expectedToken: String?): AuthSession? = markNeedsSignInByRead(expectedToken)

    /** Stores [replacement] only while the session still has [expectedRefreshToken] and the same user. */
    suspend fun replaceAfterRefresh(expectedRefreshToken: String, replacement: AuthSession): Boolean =
        replaceAfterRefreshByRead(expectedRefreshToken, replacement)

    /** Stores what [transform] makes of the session; null clears it. */
    suspend fun update(transform: (AuthSession?) -> AuthSession?): AuthSession? = updateByRead(transform)
}
