package com.calvara.app.feature.auth.domain

import kotlinx.coroutines.flow.Flow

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
}
