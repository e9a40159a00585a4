package com.calvara.app.feature.auth.domain

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Authentication operations of the auth feature.
 */
interface AuthRepository {

    /** Starts sign-in for a phone number. */
    suspend fun requestPhoneChallenge(phone: String): AuthResult<PhoneChallenge>

    /**
     * Like the other calls, suspends until the server has answered.
     */
    suspend fun verifyChallenge(phoneChallenge: PhoneChallenge, code: String): AuthResult<SignInResult>

    /** Creates an account for the given sign-up ticket. */
    suspend fun registerAccount(signUpTicket: SignUpTicket, fullName: String, dateOfBirth: LocalDate): AuthResult<AuthUser>

    suspend fun exchangeTicket(phoneChallenge: PhoneChallenge, code: String): AuthResult<PhoneChallenge>

    suspend fun updateProfile(phoneChallenge: PhoneChallenge): AuthResult<PhoneChallenge>

    /**
     * Returns a Flow, so callers collect it rather than await a single result.
     */
    fun observeState(): Flow<AuthUser?>

    fun observeCurrentUser(): Flow<Boolean>

    suspend fun deleteAccount(): AuthResult<AuthUser>

    suspend fun signOut()
}
