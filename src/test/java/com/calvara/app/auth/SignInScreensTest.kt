/*
 * Drives the login, phone-verify and register view models against TestBackend's HTTP server.
 * Before each test, build() wires the same AuthInterceptor, Retrofit AuthApi, DataStore storage
 * and SessionManager with a SessionRefresher that the app uses. One AuthFlow per test carries the
 * challenge from login onward, so view models created later (verify, register) see what earlier
 * ones set. View-model work completes on the main looper, so await idles that looper and polls
 * until the state shows what a step waits for. Results are checked in UI state, on the server
 * (logged codes, accounts) and in the stored session.
 */
package com.calvara.app.auth

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.loggedCode
import com.calvara.app.core.network.SessionManager
import com.calvara.app.core.validation.DateOfBirthError
import com.calvara.app.feature.auth.data.AuthRepositoryImpl
import com.calvara.app.feature.auth.data.DataStoreSessionStorage
import com.calvara.app.feature.auth.data.SessionRefresher
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.AuthInterceptor
import com.calvara.app.feature.auth.domain.AuthError
import com.calvara.app.feature.auth.domain.AuthFlow
import com.calvara.app.feature.auth.ui.AuthDestination
import com.calvara.app.feature.auth.ui.LoginViewModel
import com.calvara.app.feature.auth.ui.PhoneVerifyViewModel
import com.calvara.app.feature.auth.ui.RegisterViewModel
import com.calvara.app.testing.TestBackend
import com.calvara.app.testing.TestKeyStore
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The login, phone-verify and register view models driven as their screens drive them, over HTTP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInScreensTest {
    /**
     * The server is shared by all tests, which is why every test draws a fresh random phone
     * number.
     */
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var storage: DataStoreSessionStorage
    private lateinit var auth: AuthRepositoryImpl
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty AuthFlow.
     */
    private val flow = AuthFlow()

    @Before
    fun build() = runBlocking {
        TestKeyStore.install()
        // Cleared so every test starts signed out, whatever an earlier test stored.
        storage = DataStoreSessionStorage(context).also { it.clear() }
        val url = server.url.toHttpUrl()
        // The interceptor reads the token from the same storage the repository writes, and is
        // given the server URL.
        val http = OkHttpClient.Builder().addInterceptor(AuthInterceptor(storage, url)).build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(http).addConverterFactory(GsonConverterFactory.create()).build()
        val authApi = retrofit.create(AuthApi::class.java)
        // The trailing lambda passed to AuthRepositoryImpl does nothing here.
        auth = AuthRepositoryImpl(authApi, storage, SessionManager(storage, SessionRefresher(storage, authApi))) {}
    }

    /**
     * Up to 3000 rounds of idle-then-sleep-10-ms (about 30 s), returning the first non-null value.
     * fail() returns nothing to Kotlin, so the throw after it is only there to give the function
     * its type.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(3000) { // 30 s, as TestApp.await (a slower machine)
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out")
        throw AssertionError()
    }

    /**
     * A ten-digit national number starting with 98. The code adds +91 when it sends it.
     */
    private fun newPhone() = "98" + (10_000_000..99_999_999).random()

    /** Sends [national] from the login screen and returns the phone-verify view model it leads to. */
    private fun login(national: String): PhoneVerifyViewModel {
        // The empty flow and no-op lambda fill constructor parameters these tests do not exercise.
        val login = LoginViewModel(auth, emptyFlow(), {}, flow)
        login.onSendCodeClicked(national)
        // takeIf yields null until navigateToVerification is set, which keeps await polling.
        await { login.uiState.value.takeIf { it.navigateToVerification } }
        return PhoneVerifyViewModel(auth, flow)
    }

    @Test
    fun loginRejectsABadNumberAndSendsAGoodOneWithPlus91() {
        val login = LoginViewModel(auth, emptyFlow(), {}, flow)
        // Blank input gives REQUIRED and a short number gives INVALID_PHONE. Both are set at once,
        // without a server call.
        login.onSendCodeClicked("  ")
        assertEquals(DateOfBirthError.REQUIRED, login.uiState.value.phoneError)
        login.onSendCodeClicked("12345")
        assertEquals(DateOfBirthError.INVALID_PHONE, login.uiState.value.phoneError)
        // No challenge exists yet, showing that the two bad numbers never reached the server.
        assertNull(flow.challenge.value)
        val national = newPhone()
        // The trailing space is trimmed, and the server logs the code under +91 plus the national
        // number.
        login.onSendCodeClicked("$national ")
        await { login.uiState.value.takeIf { it.navigateToVerification } }
        assertNotNull(server.loggedCode("+91$national"))
        // The hint is six bullets followed by the last four digits.
        assertEquals("••••••" + national.takeLast(4), flow.challenge.value!!.phoneHint)
    }

    @Test
    fun wrongCodeShowsItsErrorAndTheLoggedCodeSignsIn() = runBlocking {
        val national = newPhone()
        val id = server.newAccount("+91$national").also { it.name = "Asha Rao" }.id
        val verify = login(national)
        val code = server.loggedCode("+91$national")!!
        // Picks a wrong code that is sure to differ from the real one.
        verify.verifyCode(if (code == "000000") "111111" else "000000")
        assertEquals(AuthError.OTP_INVALID, await { verify.uiState.value.authError })
        // Typing the full code is enough to submit it; no separate verify call is made.
        verify.onCodeChanged(code)
        // The number already has an account, so verification ends at HOME; an unknown number ends
        // at SIGN_UP.
        assertEquals(AuthDestination.HOME, await { verify.uiState.value.done })
        assertEquals(id, storage.session.first()!!.user.id)
    }

    @Test
    fun newNumberRegistersOnlyAnAdult() = runBlocking {
        val national = newPhone()
        val verify = login(national)
        verify.verifyCode(server.loggedCode("+91$national")!!)
        assertEquals(AuthDestination.SIGN_UP, await { verify.uiState.value.done })

        val register = RegisterViewModel(auth, flow)
        // Seventeen years before the view model's today: the error is set at once and no account
        // is created.
        register.onDateOfBirthChanged(register.today().minusYears(17))
        register.onCreateClicked("Meera Iyer")
        assertEquals(DateOfBirthError.UNDER_AGE, register.uiState.value.dateOfBirthError)
        assertNull(server.accountByPhone("+91$national"))
        register.onDateOfBirthChanged(LocalDate.of(1990, 5, 1))
        register.onCreateClicked("Meera Iyer")
        await { register.uiState.value.takeIf { it.navigateToProfile } }
        assertEquals("Meera Iyer", server.accountByPhone("+91$national")!!.name)
        assertEquals("Meera Iyer", storage.session.first()!!.user.name)
    }

    @Test
    fun resendWaitsForTheCooldownAndANewNumberGetsItsOwnCode() {
        val national = newPhone()
        val verify = login(national)
        fun sent() = server.log.count { it.startsWith("code for +91$national:") }
        // Right after the first send, the cooldown is running. A resend during it is refused
        // without going busy.
        assertFalse(verify.uiState.value.canSendCode)
        verify.resendCode()
        assertFalse(verify.uiState.value.isBusy)
        // Advancing the main looper 30 s opens the client cooldown. The server keeps its own
        // clock, moved 31 s ahead and restored in finally because the server is shared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(verify.uiState.value.canSendCode)
        val clock = server.clock
        server.clock = { Instant.now().plusSeconds(31) }
        try {
            verify.resendCode()
            await { verify.uiState.value.takeIf { it.newCodeSent } }
        } finally {
            server.clock = clock
        }
        // The first send plus the one accepted resend.
        assertEquals(2, sent())

        val other = newPhone()
        verify.changeNumber()
        // After changeNumber, an invalid number is refused locally.
        verify.submitPhone("12")
        assertEquals(DateOfBirthError.INVALID_PHONE, verify.uiState.value.phoneError)
        verify.submitPhone(other)
        await { server.loggedCode("+91$other") }
        // Waits until the server has logged the new number's code and the screen has left number
        // entry and is idle.
        await { verify.uiState.value.takeIf { !it.askingForNumber && !it.isBusy } }
        assertEquals("••••••" + other.takeLast(4), verify.uiState.value.phoneHint)
    }

    @Test
    fun noChallengeIsALostScreen() {
        // A fresh AuthFlow has no challenge, so both screens report being lost instead of
        // crashing.
        assertTrue(PhoneVerifyViewModel(auth, AuthFlow()).uiState.value.lost)
        assertTrue(RegisterViewModel(auth, AuthFlow()).uiState.value.lost)
    }
}
