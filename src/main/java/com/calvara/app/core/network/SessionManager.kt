package com.calvara.app.core.network

import com.calvara.app.feature.auth.data.SessionRefresher
import com.calvara.app.feature.auth.domain.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import retrofit2.Response

/**
 * Ends sessions in response to unauthorized responses, and announces sign-outs through
 * [ended].
 */
class SessionManager internal constructor(
    private val storage: SessionRepository,
    sessionRefresher: SessionRefresher?,
) {
    /**
     * When this is null, no refresh is ever attempted and an expired session goes straight to
     * sign-in.
     */
    private val refresher: SessionLookup? = sessionRefresher

    /**
     * There is no replay, so a collector that subscribes after a sign-out misses it; lastReason
     * keeps that reason instead. The eight extra slots let emit return without suspending while
     * collectors fall up to eight events behind.
     */
    private val _ended = MutableSharedFlow<SessionEnd>(
        replay = 0,
        extraBufferCapacity = 8,
    )

    /**
     * A sign-out has just happened.
     *
     * One event per successful sign-out, and only for those — see [endSession]. Each
     * collector gets its own copy.
     */
    val ended: SharedFlow<SessionEnd> = _ended.asSharedFlow()

    /** The sign-outs of accounts the server has deleted. */
    fun accountDeletions(): Flow<SessionEnd> = ended.filter { it.reason == SessionEndReason.ACCOUNT_DELETED }

    private val _lastReason = MutableStateFlow<SessionEndReason?>(null)

    /**
     * The most recent reason a session was ended or sent back to sign-in, or null if it
     * has never happened.
     */
    val lastReason: StateFlow<SessionEndReason?> = _lastReason.asStateFlow()

    /**
     * Volatile so that handleResponse on another thread sees the marker runExclusive sets.
     */
    @Volatile
    private var replacing: String? = null

    suspend fun endSession(token: String?, reason: SessionEndReason): Boolean {
        // Null from storage means there was nothing to end. No reason is recorded and no event is
        // emitted.
        val ended = storage.clearIfToken(token) ?: return false
        _lastReason.value = reason
        _ended.emit(SessionEnd(ended.user.id, reason))
        return true
    }

    suspend fun handleSignInNeeded(token: String?, reason: SessionEndReason): RecoveryAction {
        // Only a session that storage actually moved to sign-in updates lastReason.
        if (storage.markNeedsSignIn(token) == null) return RecoveryAction.IGNORED
        _lastReason.value = reason
        return RecoveryAction.SIGN_IN_NEEDED
    }

    /** Decides what to do about an unauthorized [response]. */
    suspend fun handleResponse(response: Response<*>?, skipRefresh: Boolean): RecoveryAction {
        // The token this request actually carried, read from the outgoing request
        // headers, never from the current token in storage.
        val token = response?.raw()
            ?.request
            ?.header("Authorization")
            ?.takeIf { it.startsWith("Bearer ") }
            ?.removePrefix("Bearer ")
            ?.trim()
            ?.ifEmpty { null }

        // The 401 belongs to the token that [runExclusive] is replacing, so there is
        // nothing here to sign out.
        if (token != null && token == replacing) return RecoveryAction.IGNORED

        val reason = parseReason(response?.raw()?.header("WWW-Authenticate"))
        return when (reason) {
            SessionEndReason.CREDENTIALS_CHANGED,
            SessionEndReason.ACCOUNT_DELETED,
            SessionEndReason.ACCOUNT_UNAVAILABLE,
            -> if (endSession(token, reason)) RecoveryAction.SIGNED_OUT else RecoveryAction.IGNORED

            SessionEndReason.SESSION_REVOKED -> handleSignInNeeded(token, reason)

            SessionEndReason.EXPIRED -> {
                if (skipRefresh) {
                    // No refresh for this token: the user has to sign in again.
                    handleSignInNeeded(token, SessionEndReason.EXPIRED)
                } else {
                    refreshOrSignOut(token)
                }
            }
        }
    }

    suspend fun refreshOrSignOut(token: String?): RecoveryAction {
        val refresher = refresher ?: return handleSignInNeeded(token, SessionEndReason.EXPIRED)
        return when (val outcome = refresher.refreshAfter(token)) {
            RefreshOutcome.Refreshed -> RecoveryAction.RETRY
            RefreshOutcome.TryLater -> RecoveryAction.OFFLINE
            is RefreshOutcome.Refused -> when (outcome.reason) {
                // Only these two refusal reasons end the session. Every other refusal sends the
                // user back to sign-in.
                SessionEndReason.ACCOUNT_DELETED,
                SessionEndReason.ACCOUNT_UNAVAILABLE,
                -> if (endSession(token, outcome.reason)) RecoveryAction.SIGNED_OUT else RecoveryAction.IGNORED

                else -> handleSignInNeeded(token, outcome.reason)
            }
            RefreshOutcome.NotPossible -> handleSignInNeeded(token, SessionEndReason.EXPIRED)
        }
    }

    /**
     * Run [block] with [replacing] recognised as a superseded token: a 401 carrying it is
     * not then acted on.
     *
     * The marker is cleared in a `finally` so a thrown block can never leave it set.
     */
    suspend fun <T> runExclusive(replacing: String, block: suspend () -> T): T {
        // There is one marker. A second call replaces the first, and whichever call finishes first
        // clears it.
        this.replacing = replacing
        try {
            return block()
        } finally {
            this.replacing = null
        }
    }

    companion object {

        /**
         * Matches only lowercase letters and underscores inside the quotes, such as
         * error_description="session_revoked".
         */
        private val DESCRIPTION = Regex("error_description=\"([a-z_]+)\"")

        /**
         * The reason named by `error_description`: the reason travels in the
         * WWW-Authenticate header, as the `error_description` token.
         *
         * A missing or unfamiliar reason is treated as "expired".
         */
        fun parseReason(wwwAuthenticate: String?): SessionEndReason {
            // For example, `Bearer error="invalid_token", error_description="account_deleted"`
            // gives ACCOUNT_DELETED, and a null header gives EXPIRED.
            val name = wwwAuthenticate
                ?.let { DESCRIPTION.find(it)?.groupValues?.get(1) }

            return when (name) {
                "credentials_changed" -> SessionEndReason.CREDENTIALS_CHANGED
                "session_revoked" -> SessionEndReason.SESSION_REVOKED
                "account_unavailable" -> SessionEndReason.ACCOUNT_UNAVAILABLE
                "account_deleted" -> SessionEndReason.ACCOUNT_DELETED
                else -> SessionEndReason.EXPIRED
            }
        }
    }
}
