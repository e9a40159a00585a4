package com.calvara.app.feature.account.data

import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.account.data.remote.CodeConfirmationDto
import com.calvara.app.feature.account.data.remote.NameChangeDto
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.SessionRepository
import app.session.expiry.AccountDataSource
import java.time.Instant
import kotlinx.coroutines.flow.first
import confirmation.AccountConfirmation
import verification.CodeRequest

/**
 * Live [AccountDataSource] backed by [AccountApi]. Successful changes that
 * alter the signed-in account are written back into the stored [AuthSession]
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
            { api.requestConfirmation() },
            false,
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
                        id = challenge,
                        phone = sent.data.phoneHint?.takeIf { !it.isBlank() },
                        sent = sent.data.codeSent ?: false,
                        resendInSeconds = sent.data.resendInSeconds?.coerceAtLeast(0L) ?: 0L,
                    ),
                )
            }
        }

    override suspend fun changeName(name: String): ApiResult<Unit> =
        when (val changed = handler.executeWithRetry(
            { api.changeName(NameChangeDto(name)) },
            false,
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
        val updated = sessionEnder.runExclusive(session.token) {
            handler.executeWithRetry(
                { api.signOutOtherPhones(CodeConfirmationDto(confirmation.id, confirmation.code)) },
                false,
            )
        }
        // The reply carries this phone's new tokens; the refresh token falls back to the stored
        // one, then to the one this call started with.
        if (updated is ApiResult.Success) {
            // The new tokens only apply to the session the request was made for; a session that
            // was replaced or removed meanwhile is left as it is.
            sessionStorage.completeSignUp { current ->
                if (current.token == session.token) {
                    AuthSession(
                        updated.data.accessToken,
                        updated.data.user.toDomain(),
                        updated.data.refreshToken ?: current.refreshToken ?: session.refreshToken,
                        false,
                    )
                } else {
                    current
                }
            }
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
            { api.requestDeletion(CodeConfirmationDto(confirmation.id, confirmation.code)) },
            false,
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
                        user = it.user.copy(
                            deletionDueAt = dueAt,
                            deletionRequestedAt = requestedAt,
                        ),
                    )
                }
                ApiResult.Success(dueAt)
            }
        }

    override suspend fun cancelDeletion(confirmation: AccountConfirmation): ApiResult<Unit> =
        when (val cancelled = handler.executeWithRetry(
            { api.cancelDeletion(CodeConfirmationDto(confirmation.id, confirmation.code)) },
            false,
        )) {
            is ApiResult.Failure -> cancelled
            is ApiResult.Success -> {
                // Cancelling clears both deletion dates.
                applyPatch {
                    it.copy(
                        user = it.user.copy(
                            deletionDueAt = null,
                            deletionRequestedAt = null,
                        ),
                    )
                }
                ApiResult.Success(Unit)
            }
        }

    /**
     * Rewrites the stored [AuthSession] with [update]. No-op without a session.
     */
    suspend fun applyPatch(update: (AuthSession) -> AuthSession) {
        // A missing session is left missing, so a patch never creates one.
        sessionStorage.completeSignUp(update)
    }

    override suspend fun renewToken(): ApiResult<Unit> {
        val current = sessionStorage.session.first()
        // The token is captured before the request so the result below can be matched against the
        // session it was requested for.
        val token = current?.token
            ?: return ApiResult.Failure(ErrorKind.UNAUTHORIZED)
        return when (val renewed = handler.executeWithRetry(
            { api.renewToken() },
            false,
        )) {
            is ApiResult.Failure -> renewed
            is ApiResult.Success -> {
                // The renewal only applies to the session it was requested for.
                sessionStorage.completeSignUp { session ->
                    if (session.token == token) {
                        AuthSession(
                            token = renewed.data.accessToken,
                            user = renewed.data.user.toDomain(),
                            refreshToken = renewed.data.refreshToken ?: session.refreshToken,
                            false,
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
