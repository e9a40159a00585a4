/*
 * Refreshes the stored session under a mutex and turns the result into a RefreshOutcome. Each call
 * reads the stored session again first, so a caller that waited on the mutex sees a refresh that
 * finished meanwhile. HTTP 401, 400 and 404 become Refused, and other failures become TryLater.
 */
package com.calvara.app.feature.auth.data

import com.calvara.app.core.network.RefreshOutcome
import com.calvara.app.core.network.SessionEndReason
import com.calvara.app.core.network.SessionLookup
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.RefreshRequestDto
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.SessionRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class SessionRefresher(
    private val storage: SessionRepository,
    private val api: AuthApi
) : SessionLookup {

    private val mutex = Mutex()

    override suspend fun refreshAfter(usedToken: String?): RefreshOutcome = mutex.withLock {
        val session = storage.observeSession().first() ?: return@withLock RefreshOutcome.NotPossible
        // A stored token other than the one that failed means another call has already refreshed.
        // For example, failing with token A while B is stored returns Refreshed without a request.
        if (usedToken != null && session.token != usedToken) return@withLock RefreshOutcome.Refreshed
        if (session.needsSignIn) return@withLock RefreshOutcome.NotPossible
        val refreshToken = session.refreshToken ?: return@withLock RefreshOutcome.NotPossible
        // Once the request starts, the call and the store update finish even if the caller is
        // cancelled.
        withContext(NonCancellable) {
            try {
                val resp = api.refresh(RefreshRequestDto(refreshToken = refreshToken))
                // Without a new refresh token, nothing is stored.
                val newRefresh = resp.refreshToken ?: return@withContext RefreshOutcome.TryLater
                val refreshed = AuthSession(resp.accessToken, resp.user.toDomain(), refreshToken = newRefresh, false)
                // A response for a different user is rejected and never stored.
                if (refreshed.user.id != session.user.id) return@withContext RefreshOutcome.NotPossible
                if (storage.replaceAfterRefresh(refreshToken, refreshed)) RefreshOutcome.Refreshed
                else RefreshOutcome.NotPossible
            } catch (e: CancellationException) { throw e }
            catch (e: HttpException) {
                // Any other status, such as 500, and any I/O or other failure return TryLater.
                when (e.code()) {
                    401 -> {
                        val r = SessionManager.parseReason(e.response()?.headers()?.get("WWW-Authenticate"))
                        // Only the two account reasons pass through, and any other parsed reason
                        // becomes SESSION_REVOKED.
                        val reason = when (r) {
                            SessionEndReason.ACCOUNT_DELETED, SessionEndReason.ACCOUNT_UNAVAILABLE -> r
                            else -> SessionEndReason.SESSION_REVOKED
                        }
                        RefreshOutcome.Refused(reason)
                    }
                    // 400 and 404 are treated as a revoked session.
                    400, 404 -> RefreshOutcome.Refused(SessionEndReason.SESSION_REVOKED)
                    else -> RefreshOutcome.TryLater
                }
            } catch (e: IOException) { RefreshOutcome.TryLater }
            catch (e: Exception) { RefreshOutcome.TryLater }
        }
    }
}
