/*
 * Builds the sign-in and network stack by hand on the test server and drives the
 * notification-settings and profile view models without any screen. Every test begins from the
 * @Before method, which clears stored sessions, wires Retrofit over OkHttp with AuthInterceptor,
 * and signs a fresh account in with the code the server logged. The repositories and view models
 * share one DataStoreSessionStorage and one SessionManager, so a token refreshed or cleared by one
 * is seen by all. The await helper pumps the main looper while polling, since the view models post
 * their state updates there.
 */
package com.calvara.app.account

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.loggedCode
import com.calvara.app.core.network.AgeGate
import com.calvara.app.core.network.ApiClient
import com.calvara.app.core.network.ApiResult
import com.calvara.app.core.network.SessionManager
import com.calvara.app.core.push.PushApi
import com.calvara.app.core.push.PushPreferences
import com.calvara.app.core.push.PushRepository
import com.calvara.app.feature.account.data.AccountRepository
import com.calvara.app.feature.account.data.remote.AccountApi
import com.calvara.app.feature.auth.data.AuthRepositoryImpl
import com.calvara.app.feature.auth.data.DataStoreSessionStorage
import com.calvara.app.feature.auth.data.SessionRefresher
import com.calvara.app.feature.auth.data.remote.AuthApi
import com.calvara.app.feature.auth.data.remote.AuthInterceptor
import com.calvara.app.feature.auth.domain.AuthResult
import com.calvara.app.feature.moderation.data.RemoteModerationRepository
import com.calvara.app.feature.moderation.data.remote.ModerationApi
import com.calvara.app.feature.profile.ui.ProfileViewModel
import com.calvara.app.feature.settings.ui.NotificationSettingsViewModel
import com.calvara.app.feature.settings.ui.PushPrefsActions
import com.calvara.app.feature.settings.ui.SwitchSetter
import com.calvara.app.feature.settings.ui.startSuspend
import com.calvara.app.testing.TestBackend
import com.calvara.app.testing.TestKeyStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** The notification-settings and More view models driven as their screens drive them, over HTTP (Account: AccountFragmentTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountScreensTest {
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var storage: DataStoreSessionStorage
    private lateinit var account: AccountRepository
    private lateinit var push: PushRepository
    private lateinit var profile: ProfileViewModel
    /**
     * Id of the account made in signIn; zero only before it runs.
     */
    private var accountId = 0L

    @Before
    fun signIn() = runBlocking {
        TestKeyStore.install()
        // Cleared first so a session left by an earlier test cannot take part.
        storage = DataStoreSessionStorage(context).also { it.clear() }
        val url = server.url.toHttpUrl()
        val http = OkHttpClient.Builder().addInterceptor(AuthInterceptor(storage, url)).build()
        val retrofit = Retrofit.Builder().baseUrl(url).client(http).addConverterFactory(GsonConverterFactory.create()).build()
        val authApi = retrofit.create(AuthApi::class.java)
        // The refresher uses the same storage and AuthApi, so a refreshed token lands where
        // AuthInterceptor reads it.
        val sessions = SessionManager(storage, SessionRefresher(storage, authApi))
        val client = ApiClient(sessions, AgeGate())
        val auth = AuthRepositoryImpl(authApi, storage, sessions) {}
        profile = ProfileViewModel(auth, RemoteModerationRepository(retrofit.create(ModerationApi::class.java), client))
        account = AccountRepository(retrofit.create(AccountApi::class.java), client, storage, sessions)
        push = PushRepository(retrofit.create(PushApi::class.java), client)
        // A random eight-digit suffix gives each run its own phone number for a new account.
        val phone = "+9197" + (10_000_000..99_999_999).random()
        accountId = server.newAccount(phone).also { it.name = "Asha Rao" }.id
        // The cast throws ClassCastException on a failure result, which fails setup.
        val challenge = (auth.requestPhoneChallenge(phone) as AuthResult.Success).data
        assertTrue(auth.verifyChallenge(challenge, server.loggedCode(phone)!!) is AuthResult.Success)
    }

    /**
     * Polls up to 3000 times with 10 ms sleeps, about 30 s, idling the main looper each round so
     * posted work runs, and returns the first non-null value.
     */
    private fun <T : Any> await(value: () -> T?): T {
        repeat(3000) { // 30 s, as TestApp.await (a slower machine)
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        // fail always throws; the throw after it only gives the function a value of type Nothing
        // so it compiles as returning T.
        fail("timed out")
        throw AssertionError()
    }

    @Test
    fun pushSwitchIsStoredByTheServerAndLocalPrefsLoad() = runBlocking {
        // The show-content preference is set before the view model exists, so it must be read at
        // start.
        val prefs = PushPreferences(context).also { it.setShowContent(true) }
        val settings = NotificationSettingsViewModel({ push.fetchSwitches() }, { push.updatePreferences(it) }, { false }, PushPrefsActions(prefs), true)
        startSuspend(settings)
        // Show content is read from its own preference, not taken as "push configured".
        assertTrue(settings.state.value.isShowContent && settings.state.value.isConfigured)
        // A new account's switches start with people on, as in AuthAccountTest.
        assertTrue(settings.state.value.switches!!.people)
        // The setter copies the current switches with only people changed to off.
        settings.updateSwitches(SwitchSetter({ s, on -> s.copy(people = on) }, false))
        // Saving is done once isSaving turns false.
        await { settings.state.value.takeIf { !it.isSaving } }
        // Read back from the server, so the change was stored there and not only in the view
        // model.
        assertFalse((push.fetchSwitches() as ApiResult.Success).data.people)
        assertFalse(settings.state.value.switches!!.people)
    }

    @Test
    fun moreShowsModerationForModeratorsAndLogsOut() = runBlocking {
        // The role is added on the server's record directly; refreshAccess has to fetch it again
        // for the flag to change.
        server.accounts[accountId]!!.roles += "MODERATOR"
        profile.refreshAccess()
        await { profile.canModerate.value.takeIf { it } }
        // Kept before logout so the server can be asked about it afterwards.
        val token = storage.session.first()!!.token
        profile.onLogoutConfirmed()
        await { profile.isLoggedOut.value.takeIf { it } }
        // The server no longer knows the token and the local storage is empty, so logout reached
        // both sides.
        assertNull(server.sessionByAccess(token))
        assertNull(storage.session.first())
    }
}
