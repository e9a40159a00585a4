package com.calvara.app.testing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.Account
import backend.loggedCode
import com.calvara.app.CalvaRaApp
import com.calvara.app.MainActivity
import com.calvara.app.feature.auth.domain.AuthResult
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Runs the app as a person does: against the backend replacement, signed in through the app's own sign-in. */
object TestApp {
    val backend get() = TestBackend.server

    val app: CalvaRaApp
        get() {
            TestKeyStore.install()
            backend
            return ApplicationProvider.getApplicationContext()
        }

    fun newPhone() = "+9198" + (10_000_000..99_999_999).random()

    /** A new account on the backend, signed in through the app's AuthRepository with the code the backend logged. */
    fun signIn(name: String = "Asha Rao", phone: String = newPhone()): Account = runBlocking {
        val account = backend.newAccount(phone).also { it.name = name }
        val auth = app.container.authRepository
        val challenge = (auth.requestPhoneChallenge(phone) as AuthResult.Success).data
        check(auth.verifyChallenge(challenge, backend.loggedCode(phone)!!) is AuthResult.Success)
        account
    }

    /** Starts MainActivity as the launcher does. */
    fun launch(): ActivityController<MainActivity> {
        app
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Runs the main looper until [done] holds (background work posts back to it), or fails after [timeoutMs]. */
    fun <T> await(timeoutMs: Long = 10_000, done: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
