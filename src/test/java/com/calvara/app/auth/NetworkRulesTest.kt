/*
 * Tests the network core directly, with no server. Each request block throws a hand-built Retrofit
 * HttpException or an IOException, and each test checks the ApiResult.Failure that comes back, or
 * what the call did to stored session and AgeGate state. Memory keeps the session in a
 * MutableStateFlow, so a test can read the stored session right after the call. SessionManager
 * always gets null where SignInScreensTest passes a SessionRefresher, so here a 401 is never
 * recovered by renewing the token. The renewal test only does Instant arithmetic and decodes a
 * hand-made token payload.
 */
package com.calvara.app.auth

import app.session.expiry.TokenRenewalPolicy
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.RecoveryAction
import com.calvara.app.core.network.SessionEndReason
import com.calvara.app.core.network.SessionManager
import com.calvara.app.feature.auth.domain.AuthSession
import com.calvara.app.feature.auth.domain.AuthUser
import com.calvara.app.feature.auth.domain.SessionRepository
import java.io.IOException
import java.net.SocketTimeoutException
import java.time.Duration
import java.time.Instant
import java.util.Base64
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The rules the network core rests on: error mapping, retry and 401 handling, reasons, renewal timing. */
class NetworkRulesTest {
    /** Session storage in memory (only what SessionManager reads and writes). */
    private class Memory(s: AuthSession?) : SessionRepository {
        /**
         * The flow is the only state. verifyCode and clear write it; the other overrides do
         * nothing and return null or false.
         */
        override val session = MutableStateFlow(s)
        override suspend fun startSignIn(phone: String) = null
        override suspend fun resendCode(phone: String) = null
        override suspend fun verifyCode(session: AuthSession) { this.session.value = session }
        override suspend fun linkAccount(ticket: String, session: AuthSession) = false
        override suspend fun completeSignUp(transform: (AuthSession) -> AuthSession) = null
        override suspend fun clear() { session.value = null }
    }

    /**
     * One user, id 7, shared by every stored session built below.
     */
    private val user = AuthUser(7, "Asha", null, null, null)

    /**
     * Builds the refused response. Its request always carries the token "old", so a stored session
     * whose token is "old" matches the refusal and one holding "new" does not. A non-null reason
     * adds a WWW-Authenticate header whose error_description is what SessionManager.parseReason
     * reads.
     */
    private fun http(code: Int, body: String = "", reason: String? = null): HttpException {
        val raw = okhttp3.Response.Builder().code(code).message("x").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://127.0.0.1/api").header("Authorization", "Bearer old").build())
            .apply { if (reason != null) header("WWW-Authenticate", "Bearer error=\"invalid_token\", error_description=\"$reason\"") }
            .build()
        // The body is labelled application/json so the mapping can parse message and code from it.
        return HttpException(Response.error<Any>(body.toResponseBody("application/json".toMediaType()), raw))
    }

    /**
     * ApiClient with no refresher. The AgeGate is optional, and only errorMapping passes one so it
     * can watch it flip.
     */
    private fun client(storage: SessionRepository, gate: AgeGate? = null) = ApiClient(SessionManager(storage, null), gate)

    @Test
    fun errorMapping() = runBlocking {
        val gate = AgeGate()
        val c = client(Memory(null), gate = gate)
        // For 403, both the body's message and its code reach the Failure.
        val forbidden = c.executeWithRetry({ throw http(403, """{"message":"Members only","code":"MEMBERSHIP_NEEDED"}""") }, false)
        assertEquals(ApiResult.Failure(ErrorKind.FORBIDDEN, "Members only", "MEMBERSHIP_NEEDED"), forbidden)
        // For 422 the expected Failure holds only the kind, although the body carries a message
        // and a code.
        assertEquals(ApiResult.Failure(ErrorKind.VALIDATION), c.executeWithRetry({ throw http(422, """{"message":"x","code":"y"}""") }, false))
        assertEquals(ErrorKind.SERVER, (c.executeWithRetry({ throw http(503) }, false) as ApiResult.Failure).error)
        // A body that is not JSON still maps by status alone: 429 gives TOO_MANY_ATTEMPTS.
        assertEquals(ErrorKind.TOO_MANY_ATTEMPTS, (c.executeWithRetry({ throw http(429, "not json") }, false) as ApiResult.Failure).error)
        assertEquals(ApiResult.Failure(ErrorKind.NO_CONNECTION), c.executeWithRetry({ throw IOException() }, false))
        // SocketTimeoutException is an IOException too, but it is reported with timedOut set
        // rather than as a plain NO_CONNECTION.
        assertTrue((c.executeWithRetry({ throw SocketTimeoutException() }, false) as ApiResult.Failure).timedOut)
        assertFalse(gate.required.value)
        // Only the gate is checked for this 409. The body's code AGE_NOT_CONFIRMED turns required
        // from false to true.
        c.executeWithRetry({ throw http(409, """{"code":"AGE_NOT_CONFIRMED"}""") }, false)
        assertTrue(gate.required.value)
    }

    @Test
    fun unauthorizedWithoutRefreshNeedsSignIn() = runBlocking {
        // With no refresher an expired token goes straight to sign-in; the block is not run again.
        val storage = Memory(AuthSession("old", user, "r", false))
        // Counts how many times the block runs, to prove the 401 is not retried.
        var calls = 0
        val refused = client(storage).executeWithRetry({ calls++; throw http(401) }, false)
        assertEquals(ApiResult.Failure(ErrorKind.UNAUTHORIZED), refused)
        assertEquals(1, calls)
        // The session is kept (not cleared) but flagged needsSignIn, unlike the account_deleted
        // case below.
        assertTrue(storage.session.first()!!.needsSignIn)
    }

    @Test
    fun wwwAuthenticateReasons() = runBlocking {
        // Only error_description decides the reason. A missing header (null) falls back to
        // EXPIRED, the same as token_expired.
        assertEquals(SessionEndReason.ACCOUNT_DELETED, SessionManager.parseReason("Bearer error=\"invalid_token\", error_description=\"account_deleted\""))
        assertEquals(SessionEndReason.CREDENTIALS_CHANGED, SessionManager.parseReason("Bearer error_description=\"credentials_changed\""))
        assertEquals(SessionEndReason.EXPIRED, SessionManager.parseReason("Bearer error_description=\"token_expired\""))
        assertEquals(SessionEndReason.EXPIRED, SessionManager.parseReason(null))

        // Deleted: the session is ended and announced; revoked: kept but needing sign-in; another token: ignored.
        val deleted = Memory(AuthSession("old", user, "r", false))
        val manager = SessionManager(deleted, null)
        // account_deleted clears the stored session entirely and answers SIGNED_OUT.
        assertEquals(RecoveryAction.SIGNED_OUT, manager.handleResponse(http(401, reason = "account_deleted").response(), false))
        assertNull(deleted.session.value)
        val revoked = Memory(AuthSession("old", user, "r", false))
        SessionManager(revoked, null).handleResponse(http(401, reason = "session_revoked").response(), false)
        assertTrue(revoked.session.value!!.needsSignIn)
        val other = Memory(AuthSession("new", user, "r", false))
        // Stored token "new" does not match the refused request's "old", so the 401 is IGNORED and
        // the session is left as it was.
        assertEquals(RecoveryAction.IGNORED, SessionManager(other, null).handleResponse(http(401, reason = "account_deleted").response(), false))
        assertEquals("new", other.session.value!!.token)
    }

    @Test
    fun tokenRenewalWindow() {
        // A fixed instant, so every window below is exact arithmetic.
        val now = Instant.parse("2026-01-01T00:00:00Z")
        // 4 h lifetime: renew in the last 2 h (half), not before.
        assertTrue(TokenRenewalPolicy.shouldRenew(now.plus(Duration.ofMinutes(119)), now, now.minus(Duration.ofHours(2))))
        // Lifetime is 4 h and 3 h remain, which is more than the 2 h half, so no renewal yet.
        assertFalse(TokenRenewalPolicy.shouldRenew(now.plus(Duration.ofHours(3)), now, now.minus(Duration.ofHours(1))))
        // 30 h lifetime: the window is capped at 12 h.
        assertFalse(TokenRenewalPolicy.shouldRenew(now.plus(Duration.ofHours(13)), now, now.minus(Duration.ofHours(17))))
        // Lifetime is 30 h, so half would be 15 h, but the cap makes the window 12 h. 13 h
        // remaining is outside it and 11 h is inside.
        assertTrue(TokenRenewalPolicy.shouldRenew(now.plus(Duration.ofHours(11)), now, now.minus(Duration.ofHours(19))))
        // Already expired, or unknown: never reported here.
        assertFalse(TokenRenewalPolicy.shouldRenew(now, now, null))
        assertFalse(TokenRenewalPolicy.shouldRenew(null, now, null))

        // The middle segment of a JWT-shaped token: JSON encoded as URL-safe Base64 without
        // padding. The "h" and "s" around it are dummies.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"iat":100,"exp":4000}""".toByteArray())
        assertEquals(Instant.ofEpochSecond(4000), TokenRenewalPolicy.getExpiry("h.$payload.s"))
        assertEquals(Instant.ofEpochSecond(100), TokenRenewalPolicy.getIssuedAt("h.$payload.s"))
        // A string with no dots gives null, not an exception.
        assertNull(TokenRenewalPolicy.getExpiry("not-a-token"))
    }
}
