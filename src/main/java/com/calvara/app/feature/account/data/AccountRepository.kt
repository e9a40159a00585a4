package com.calvara.app.feature.account.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.auth.domain.Session
import com.calvara.app.feature.auth.domain.SessionRepository
import app.session.expiry.AccountDataSource
import java.time.Instant
import kotlinx.coroutines.flow.first
import model.AccountConfirmation
import model.CodeRequest

/**
 * Live [AccountDataSource] backed by [AccountApi]. Successful changes that
 * alter the signed-in account are written back into the stored [Session]
 * through [applyPatch].
 */
class AccountRepository(
    private val api: AccountApi,
    private val handler: ApiClient,
    private val sessionStorage: SessionRepository,
    private val sessionEnder: SessionManager,
) : AccountDataSource {

    override suspend fun requestCode(): ApiResult<CodeRequest> =
        when (val sent = handler.executeWithRetry(
            reply = { api.queryConfirmationState() },
            onChallenge = false,
        )) {
            is ApiResult.Failure -> sent
            is ApiResult.Success -> {
                val challenge = sent.data.challenge?.takeIf { !it.isBlank() }
                    // A reply without a challenge cannot be confirmed.
                    ?: return ApiResult.Failure(ErrorKind.UNKNOWN)
                // Blank hints are dropped, a missing codeSent means false, and a negative wait is
                // raised to zero, so -5 becomes 0.
                ApiResult.Success(
                    CodeRequest(
                        challenge = challenge,
                        phoneHint = sent.data.phoneHint?.takeIf { !it.isBlank() },
                        codeSent = sent.data.codeSent ?: false,
                        resendInSeconds = sent.data.resendInSeconds?.coerceAtLeast(0L) ?: 0L,
                    ),
                )
            }
        }

    override suspend fun changeName(name: String): ApiResult<Unit> =
        when (val changed = handler.executeWithRetry(
            reply = { api.updateName(NameCommand(name)) },
            onChallenge = false,
        )) {
            is ApiResult.Failure -> changed
            is ApiResult.Success -> {
                val user = changed.data.toDomain()
                // If the session is gone the patch does nothing, yet the call still reports
                // success.
                applyPatch { it.copy(user = user) }
                ApiResult.Success(Unit)
            }
        }

    override suspend fun signOutOtherPhones(confirmation: AccountConfirmation): ApiResult<*> {
        // Without a stored session no request is made; the secret used below comes from this one
        // read.
        val session = sessionStorage.session.first()
            ?: return ApiResult.Failure(ErrorKind.UNAUTHORIZED)
        // The update runs under the session manager for this token.
        val updated = sessionEnder.withExclusiveLeases(session.token) {
            handler.executeWithRetry(
                reply = { api.updateTrustedPhone(confirmation, PhoneUpdateCommand(currentSecret = session.secret)) },
                onChallenge = false,
            )
        }
        // A rejected token is handed back to the session manager.
        if (updated is ApiResult.Failure && updated.error == ErrorKind.UNAUTHORIZED) {
            // The token sent with the request is the one handed back, even if the stored session
            // has changed since.
            sessionEnder.refreshOrSignOut(session.token)
        }
        return updated
    }

    override suspend fun requestDeletion(confirmation: AccountConfirmation): ApiResult<Instant> =
        when (val scheduled = handler.executeWithRetry(
            reply = { api.requestPhoneDeletion(confirmation) },
            onChallenge = false,
        )) {
            is ApiResult.Failure -> scheduled
            is ApiResult.Success -> {
                // runCatching turns a malformed date into a failure result instead of a thrown
                // exception.
                val dueAt = scheduled.data.deletionDueAt?.let { runCatching { Instant.parse(it) }.getOrNull() }
                    // Without a readable due date nothing is stored.
                    ?: return ApiResult.Failure(ErrorKind.UNKNOWN)
                // Unlike the due date, an unreadable request date does not fail the call;
                // "not-a-date" is stored as null.
                val requestedAt = scheduled.data.deletionRequestedAt
                    ?.let { runCatching { Instant.parse(it) }.getOrNull() }
                applyPatch {
                    it.copy(
                        deletionDueAt = dueAt,
                        deletionRequestedAt = requestedAt,
                    )
                }
                ApiResult.Success(dueAt)
            }
        }

    override suspend fun cancelDeletion(confirmation: AccountConfirmation): ApiResult<Unit> =
        when (val cancelled = handler.executeWithRetry(
            reply = { api.cancelPhoneDeletion(confirmation) },
            onChallenge = false,
        )) {
            is ApiResult.Failure -> cancelled
            is ApiResult.Success -> {
                // Cancelling clears both deletion dates.
                applyPatch {
                    it.copy(
                        deletionDueAt = null,
                        deletionRequestedAt = null,
                    )
                }
                ApiResult.Success(Unit)
            }
        }

    /**
     * Rewrites the stored [Session] with [update]. No-op without a session.
     */
    suspend fun applyPatch(update: (Session) -> Session) {
        // A missing session is passed back as null, so a patch never creates one.
        sessionStorage.write { it?.let(update) }
    }

    override suspend fun renewToken(): ApiResult<Unit> {
        val current = sessionStorage.session.first()
        // The token is captured before the request so the result below can be matched against the
        // session it was requested for.
        val token = current?.token
            ?: return ApiResult.Failure(ErrorKind.UNAUTHORIZED)
        return when (val renewed = handler.executeWithRetry(
            reply = { api.renewToken() },
            onChallenge = false,
        )) {
            is ApiResult.Failure -> renewed
            is ApiResult.Success -> {
                // The renewal only applies to the session it was requested for.
                sessionStorage.write { session ->
                    if (session != null && session.token == token) {
                        session.applyRenewalResult(
                            secret = renewed.data.phoneSecret,
                            jwt = renewed.data.jwt,
                        )
                    } else {
                        // A session that was replaced or removed while the request ran is written
                        // back unchanged, so a sign-out during the call is not undone.
                        session
                    }
                }
                ApiResult.Success(Unit)
            }
        }
    }
}
