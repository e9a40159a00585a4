/*
 * Builds the sign-in, account and push classes by hand over HTTP against the test backend and
 * checks each result both through the app's classes and in the server's records. A third OkHttp
 * interceptor can hold the response of one path after it arrives, so a test can run other calls
 * while that request is still out and then release it. Tests move the server's clock back or
 * forward to make tokens look old, restoring it in a finally block. SessionManager,
 * AuthRepositoryImpl and AccountRepository share one DataStoreSessionStorage, which is what the
 * checks read after each flow.
 */
package com.calvara.app.auth

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import backend.loggedCode
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.ErrorKind
import com.calvara.app.core.network.SessionEndReason
import com.calvara.app.core.network.SessionManager
import com.calvara.app.core.network.UploadTimeoutInterceptor
import com.calvara.app.core.push.PushApi
import com.calvara.app.core.push.PushRepository
import com.calvara.app.feature.account.data.AccountRepository
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.account.session.SessionRenewer
import com.calvara.app.feature.auth.data.AuthRepositoryImpl
import com.calvara.app.feature.auth.data.DataStoreSessionStorage
import com.calvara.app.feature.auth.data.SessionRefresher
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.AuthInterceptor
import com.calvara.app.feature.auth.data.sessionDataStore
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.auth.domain.PhoneChallenge
import com.calvara.app.feature.auth.domain.SignInResult
import com.calvara.app.testing.TestBackend
import com.calvara.app.testing.TestKeyStore
import com.google.gson.Gson
import confirmation.AccountConfirmation
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Sign-in, sign-up, session upkeep, account codes and push switches through the app's classes over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthAccountTest {
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var storage: DataStoreSessionStorage
    private lateinit var sessions: SessionManager
    private lateinit var auth: AuthRepositoryImpl
    private lateinit var account: AccountRepository
    private lateinit var push: PushRepository
    /** While set, an answer to [heldPath] is held until it opens (the call is out); meAnswered counts it in. */
    private var holdMe: CountDownLatch? = null
    /**
     * Tests that race a different request change this path before arming holdMe.
     */
    private var heldPath = "/api/users/me"
    /**
     * JUnit makes a new test object for each test, so this latch starts at one every time.
     */
    private val meAnswered = CountDownLatch(1)

    @Before
    fun build() = runBlocking {
        TestKeyStore.install()
        storage = DataStoreSessionStorage(context).also { it.clear() }
        // The base URL comes from a system property; the non-null assertion fails the setup when
        // it is not set.
        val url = System.getProperty(TestBackend.BACKEND_PROPERTY)!!.toHttpUrl()
        val http = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(AuthInterceptor(storage, url)).addInterceptor(UploadTimeoutInterceptor())
            .addInterceptor { chain ->
                chain.proceed(chain.request()).also {
                    // Runs after the response arrives: when the path matches and holdMe is set, it
                    // counts meAnswered down and blocks the calling thread up to 10 s until holdMe
                    // opens.
                    if (chain.request().url.encodedPath == heldPath) holdMe?.run { meAnswered.countDown(); await(10, TimeUnit.SECONDS) }
                }
            }.build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(http).addConverterFactory(GsonConverterFactory.create(Gson())).build()
        val authApi = retrofit.create(AuthApi::class.java)
        // Kept as a field for the tests that call refreshOrSignOut or read lastReason.
        sessions = SessionManager(storage, SessionRefresher(storage, authApi))
        val client = ApiClient(sessions, AgeGate())
        auth = AuthRepositoryImpl(authApi, storage, sessions) {}
        account = AccountRepository(retrofit.create(AccountApi::class.java), client, storage, sessions)
        push = PushRepository(retrofit.create(PushApi::class.java), client)
    }

    private fun newPhone() = "+9198" + (10_000_000..99_999_999).random()

    /**
     * The cast throws on a failure result, which fails the test.
     */
    private suspend fun challenge(phone: String): PhoneChallenge =
        (auth.requestPhoneChallenge(phone) as AuthResult.Success).data

    /**
     * Creating the account first makes verification return SignedIn rather than a sign-up ticket.
     */
    private suspend fun signIn(): Long {
        val phone = newPhone()
        val id = server.newAccount(phone).also { it.name = "Asha Rao" }.id
        val c = challenge(phone)
        assertTrue(auth.verifyChallenge(c, server.loggedCode(phone)!!) is AuthResult.Success)
        return id
    }

    @Test
    fun signInWithPhoneStoresSealedSession() = runBlocking {
        val phone = newPhone()
        val id = server.newAccount(phone).also { it.name = "Asha Rao" }.id
        val c = challenge(phone)
        // Uses 000000 as the wrong code unless the server logged exactly that, then 111111.
        val wrong = auth.verifyChallenge(c, "000000".takeIf { it != server.loggedCode(phone) } ?: "111111")
        assertEquals(AuthError.OTP_INVALID, (wrong as AuthResult.Failure).error)
        // The right code still works on the same challenge after one wrong attempt.
        val result = auth.verifyChallenge(c, server.loggedCode(phone)!!) as AuthResult.Success
        assertEquals(id, (result.data as SignInResult.SignedIn).user.id)

        val token = storage.session.first()!!.token
        // The raw DataStore entry under the sealed key must not contain the plain access token.
        val sealed = context.sessionDataStore.data.first()[stringPreferencesKey("access_token_sealed")]!!
        assertFalse(sealed.contains(token))
        // A fresh storage has no cached plain token, so it must open the sealed one.
        val reread = DataStoreSessionStorage(context).session.first()!!
        assertEquals(token, reread.token)
        assertEquals(server.sessionByAccess(token)!!.refreshToken, reread.refreshToken)
    }

    @Test
    fun signUpWithTicket() = runBlocking {
        val phone = newPhone()
        val c = challenge(phone)
        val verified = auth.verifyChallenge(c, server.loggedCode(phone)!!) as AuthResult.Success
        // No account exists for this phone, so verification yields SignUpNeeded with a ticket.
        val ticket = (verified.data as SignInResult.SignUpNeeded).ticket
        val user = auth.registerAccount(ticket, "Meera Iyer", LocalDate.of(1990, 5, 1)) as AuthResult.Success
        assertEquals("Meera Iyer", server.accountByPhone(phone)!!.name)
        // The state flow already holds the newly registered user.
        assertEquals(user.data, auth.observeState().first())
        // The ticket is used up.
        val again = auth.registerAccount(ticket, "Meera Iyer", LocalDate.of(1990, 5, 1)) as AuthResult.Failure
        assertEquals(AuthError.TICKET_INVALID, again.error)
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        signIn()
        val before = storage.session.first()!!
        val clock = server.clock
        // An hour ahead, the stored access token looks expired to the server; the finally block
        // puts real time back for later tests.
        server.clock = { Instant.now().plusSeconds(3600) }
        try {
            // Success here means the expired call was refreshed and sent again, not failed.
            assertEquals(ApiResult.Success(Unit), account.changeName("Asha R"))
        } finally {
            server.clock = clock
        }
        val after = storage.session.first()!!
        // Both tokens are rotated, and the stored user carries the new name.
        assertNotEquals(before.token, after.token)
        assertNotEquals(before.refreshToken, after.refreshToken)
        assertEquals("Asha R", after.user.name)
    }

    @Test
    fun renewerRefreshesATokenNearItsEnd() = runBlocking {
        // Issued ten minutes ago with fifteen minutes of life: inside the last half, so it is due.
        val clock = server.clock
        // 600 s is the ten minutes the comment above speaks of.
        server.clock = { Instant.now().minusSeconds(600) }
        try { signIn() } finally { server.clock = clock }
        val old = storage.session.first()!!.token
        // Job() has no parent, so scope.cancel() stops the renewer without cancelling
        // runBlocking's coroutine, and runBlocking does not wait for it.
        val scope = CoroutineScope(coroutineContext + Job())
        SessionRenewer(scope, storage.session, flowOf(false), { account.renewToken() }, { sessions.refreshOrSignOut(it) })
        // Waits up to 10 s for the stored token to change; a null session makes the non-null
        // assertion throw.
        val renewed = withTimeout(10_000) { storage.session.first { it!!.token != old } }!!
        scope.cancel()
        // The new token must be one of the server's live access tokens.
        assertTrue(renewed.token in server.sessions.values.map { it.accessToken })
    }

    @Test
    fun aTokenRenewedWhileUsersMeIsOutStaysStoredAndWorks() = runBlocking {
        signIn()
        val old = storage.session.first()!!.token
        // Arming the latch makes the next users/me response wait in the interceptor.
        holdMe = CountDownLatch(1)
        val me = async(Dispatchers.IO) { auth.deleteAccount() } // users/me, as Account's start fetches the user
        // The users/me response has arrived and is now held.
        assertTrue(meAnswered.await(10, TimeUnit.SECONDS))
        assertEquals(ApiResult.Success(Unit), account.renewToken()) // the server replaces the access token at once
        holdMe!!.countDown()
        assertTrue(me.await() is AuthResult.Success)
        // The late users/me reply did not overwrite the renewed token, and the next call with it
        // succeeds.
        assertNotEquals(old, storage.session.first()!!.token)
        assertEquals(ApiResult.Success(Unit), account.changeName("Asha R"))
    }

    @Test
    fun signingOutWhileOtherPhonesAreSignedOutStaysSignedOut() = runBlocking {
        val id = signIn()
        val request = (account.requestCode() as ApiResult.Success).data
        // Holds the sign-out-others response instead of users/me.
        heldPath = "/api/users/me/sessions/sign-out-others"
        holdMe = CountDownLatch(1)
        val others = async(Dispatchers.IO) { account.signOutOtherPhones(AccountConfirmation(request.id, server.loggedCode("account $id")!!)) }
        assertTrue(meAnswered.await(10, TimeUnit.SECONDS))
        // Signs out while that response is still held.
        auth.signOut()
        holdMe!!.countDown()
        assertTrue(others.await() is ApiResult.Success)
        // The late success must not bring the session back.
        assertNull(storage.session.first())
    }

    @Test
    fun revokedSessionNeedsSignIn() = runBlocking {
        val id = signIn()
        // The server ends every session of the account with this reason.
        server.endSessions(id, "session_revoked")
        val result = account.changeName("Asha R") as ApiResult.Failure
        // A revoked session ends in UNAUTHORIZED instead of a successful refresh.
        assertEquals(ErrorKind.UNAUTHORIZED, result.error)
        assertTrue(auth.observeCurrentUser().first())
        // The server's reason reaches SessionManager as the matching enum value.
        assertEquals(SessionEndReason.SESSION_REVOKED, sessions.lastReason.value)
    }

    @Test
    fun requestAndCancelDeletionWithCode() = runBlocking {
        val id = signIn()
        val request = (account.requestCode() as ApiResult.Success).data
        // Account codes are logged under "account <id>"; the reply gives the due time.
        val due = (account.requestDeletion(AccountConfirmation(request.id, server.loggedCode("account $id")!!)) as ApiResult.Success).data
        // Compared in epoch millis; the stored user carries the same due time.
        assertEquals(due.toEpochMilli(), storage.session.first()!!.user.deletionDueAt!!.toEpochMilli())

        // Each confirmation uses a new request and its own code.
        val again = (account.requestCode() as ApiResult.Success).data
        assertEquals(ApiResult.Success(Unit), account.cancelDeletion(AccountConfirmation(again.id, server.loggedCode("account $id")!!)))
        assertNull(storage.session.first()!!.user.deletionDueAt)
        // The user from deleteAccount has no due time, so the server cleared it as well.
        assertNull((auth.deleteAccount() as AuthResult.Success).data.deletionDueAt)
    }

    @Test
    fun pushSwitchesReadAndWritten() = runBlocking {
        signIn()
        val switches = (push.fetchSwitches() as ApiResult.Success).data
        // A new account starts with people on and staff off.
        assertTrue(switches.people && !switches.staff)
        val saved = (push.updatePreferences(switches.copy(people = false)) as ApiResult.Success).data
        assertFalse(saved.people)
        // What the update returned matches a fresh read from the server.
        assertEquals(saved, (push.fetchSwitches() as ApiResult.Success).data)
    }
}
