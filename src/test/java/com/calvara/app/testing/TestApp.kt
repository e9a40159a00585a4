package com.calvara.app.testing

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.core.content.FileProvider
import backend.Account
import backend.loggedCode
import com.calvara.app.CalvaRaApp
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.feature.auth.domain.AuthResult
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@OptIn(ExperimentalCoroutinesApi::class)
/** Runs the app as a person does: against the backend replacement, signed in through the app's own sign-in. */
object TestApp {
    val backend get() = TestBackend.server

    private var started: CalvaRaApp? = null

    val app: CalvaRaApp
        get() {
            TestKeyStore.install()
            backend
            return ApplicationProvider.getApplicationContext<CalvaRaApp>().also { started = it }
        }

    /**
     * Call in @After of every test that ran the app. Robolectric drops the main looper's queue between tests, and
     * the app's DataStore edits run their transform on the app scope's main dispatcher: one dropped there would
     * block that store for every later test in the sandbox. Cancelling the scope and draining the queue ends them.
     */
    fun end() {
        started?.container?.applicationScope?.cancel()
        started = null
        repeat(10) { idle(); Thread.sleep(20) }
        // FileProvider keeps each authority's folders in a static cache, which outlives this test's data folder in the sandbox.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    fun newPhone() = "+9198" + (10_000_000..99_999_999).random()

    /** A new account on the backend, signed in through the app's AuthRepository with the code the backend logged. */
    fun signIn(name: String = "Asha Rao", phone: String = newPhone()): Account {
        val account = backend.newAccount(phone).also { it.name = name; it.dateOfBirth = "2000-01-01" }
        signInAs(phone)
        return account
    }

    /** Signs [phone]'s existing account in through the app's AuthRepository with the code the backend logged. */
    fun signInAs(phone: String) {
        val auth = app.container.authRepository
        // A running app's own calls end first: an answer to users/me landing after the switch would write its user onto the new session.
        await { app.container.httpClient.dispatcher.runningCallsCount() == 0 }
        run {
            val challenge = (auth.requestPhoneChallenge(phone) as AuthResult.Success).data
            check(auth.verifyChallenge(challenge, backend.loggedCode(phone)!!) is AuthResult.Success)
        }
    }

    /** Runs [block] off the main thread while the main looper keeps running (the app posts back to it). */
    fun <T> run(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        await { result.isCompleted }
        return result.getCompleted()
    }

    /** Starts MainActivity as the launcher does, and waits for the splash to hand over (a later navigation would pop what a test opened). */
    fun launch(): ActivityController<MainActivity> {
        app
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { controller.get().navController.currentDestination?.id != R.id.splashFragment }
        return controller
    }

    /** Runs the main looper until [done] holds (background work posts back to it), or fails after [timeoutMs]. */
    fun <T> await(timeoutMs: Long = 30_000, done: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            done()?.takeIf { it != false }?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Picks [date] in the birth-date picker shown under [tag] through its text field, as a person types it. */
    fun pickBirthDate(activity: MainActivity, tag: String, date: LocalDate) {
        @Suppress("UNCHECKED_CAST")
        val picker = await {
            activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.findFragmentByTag(tag) as? MaterialDatePicker<Long>
        }
        val dialog = picker.requireDialog()
        dialog.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!
            .setText(date.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")))
        dialog.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
    }
}
