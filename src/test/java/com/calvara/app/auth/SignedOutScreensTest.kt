/*
 * Launches MainActivity through TestApp and drives real fragments by view id, from first start
 * through sign-up, and from sign-in to the signed-in app. The state written through TestApp.run
 * before launch (onboarding cleared or completed, session cleared or signed in) decides which
 * screen the app reaches first. Each tap or typing step idles afterwards. awaitDestination also
 * moves the main-looper clock forward in 200 ms steps, so timed screens such as the splash can
 * pass. Checks read both the UI and TestApp.backend's accounts, and TestApp.end runs after every
 * test.
 */
package com.calvara.app.auth

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import backend.loggedCode
import com.calvara.app.MainActivity
import com.calvara.app.R
import com.calvara.app.feature.onboarding.data.onboardingDataStore
import com.calvara.app.testing.TestApp
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The app from its start: splash, onboarding, login, the code, register; then a signed-in start. */
@RunWith(RobolectricTestRunner::class)
class SignedOutScreensTest {
    /**
     * TestApp.end runs after every test, so each test starts from its own launch.
     */
    @After
    fun end() = TestApp.end()

    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Null until the navigation graph has a destination.
     */
    private val current get() = activity.navController.currentDestination?.id

    /** The splash holds for its minimum time on the main looper's clock. */
    private fun awaitDestination(id: Int) = TestApp.await {
        // Each poll moves the looper's clock 200 ms, so a delay such as the splash minimum elapses
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        current == id
    }

    /**
     * The screen shown is the nav host's primary navigation fragment. The !! fails the test if
     * there is none.
     */
    private fun screen(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = screen().requireView().findViewById(id)

    /**
     * Idles after the click so whatever the click started runs before the next step.
     */
    private fun tap(id: Int) = view<View>(id).performClick().also { TestApp.idle() }

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text).also { TestApp.idle() }

    private fun pickBirthDate(date: LocalDate) {
        tap(R.id.dateOfBirthInput)
        // The tag names the birth-date picker that the register screen opens.
        TestApp.pickBirthDate(activity, "register_date_of_birth", date)
    }

    @Test
    fun firstRunGoesThroughOnboardingLoginTheCodeAndRegisterThenStartsAtToday() {
        // A fresh install: nothing stored on the phone.
        TestApp.run {
            // Clearing onboarding makes the app show onboarding first.
            TestApp.app.onboardingDataStore.edit { it.clear() }
            TestApp.app.container.sessionStorage.clear()
        }
        controller = TestApp.launch()
        awaitDestination(R.id.onboardingFragment)
        // Two taps on Next reach the last page, where Next reads Get started and Skip is
        // invisible. Back shows Skip again.
        repeat(2) { tap(R.id.buttonNext) }
        assertEquals(activity.getString(R.string.action_get_started), view<android.widget.Button>(R.id.buttonNext).text.toString())
        assertEquals(View.INVISIBLE, view<View>(R.id.buttonSkip).visibility)
        tap(R.id.buttonBack)
        assertEquals(View.VISIBLE, view<View>(R.id.buttonSkip).visibility)
        tap(R.id.buttonSkip)
        awaitDestination(R.id.loginFragment)

        // A random number, so the backend has no account for it and verification leads to
        // register.
        val national = "97" + (10_000_000..99_999_999).random()
        type(R.id.phoneInput, national)
        tap(R.id.loginButton)
        awaitDestination(R.id.phoneVerifyFragment)
        // Typing the logged code alone moves on to register.
        type(R.id.codeInput, TestApp.backend.loggedCode("+91$national")!!)
        awaitDestination(R.id.registerFragment)

        type(R.id.fullNameInput, "Meera Iyer")
        pickBirthDate(LocalDate.now().minusYears(17))
        tap(R.id.registerButton)
        // Seventeen years is under age: the field shows the error and no account is created on the
        // server.
        assertEquals(activity.getString(R.string.error_under_age), view<TextInputLayout>(R.id.dateOfBirthLayout).error?.toString())
        assertNull(TestApp.backend.accountByPhone("+91$national"))

        pickBirthDate(LocalDate.of(1990, 5, 1))
        tap(R.id.registerButton)
        awaitDestination(R.id.profileSetupFragment)
        // The new account holds the typed name, and the stored session belongs to it.
        val id = TestApp.backend.accountByPhone("+91$national")!!.let { assertEquals("Meera Iyer", it.name); it.id }
        assertEquals(id, TestApp.run { TestApp.app.container.sessionStorage.session.first()!!.user.id })
        // The profile can wait: Skip goes on to Today.
        tap(R.id.skipButton)
        awaitDestination(R.id.todayFragment)

        // Started again, signed in: past the splash to the home tab, with the bottom bar and no toolbar.
        controller.pause().stop().destroy()
        controller = TestApp.launch()
        awaitDestination(R.id.todayFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigation).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
    }

    @Test
    fun anAccountWithoutABirthDateSignsInAndConfirmsItsAgeOverTheSignedInApp() {
        TestApp.run {
            TestApp.app.container.sessionStorage.clear()
            // Onboarding done and no session, so the launch lands on login.
            TestApp.app.container.onboardingRepository.markOnboardingCompleted()
        }
        val phone = TestApp.newPhone()
        // The account is created without a birth date, which sends it to the age step after
        // sign-in.
        val mina = TestApp.backend.newAccount(phone).also { it.name = "Mina" } // the server has no birth date for her
        controller = TestApp.launch()
        awaitDestination(R.id.loginFragment)
        type(R.id.phoneInput, phone.removePrefix("+91"))
        tap(R.id.loginButton)
        awaitDestination(R.id.phoneVerifyFragment)
        type(R.id.codeInput, TestApp.backend.loggedCode(phone)!!)
        // Signed in, the age step opens over the signed-in app.
        awaitDestination(R.id.profileSetupFragment)
        // The age step is pushed over Today rather than replacing it.
        assertEquals(R.id.todayFragment, activity.navController.previousBackStackEntry?.destination?.id)
        tap(R.id.dateOfBirthInput)
        TestApp.pickBirthDate(activity, "profile_date_of_birth", LocalDate.now().minusYears(20))
        tap(R.id.confirmAgeButton)
        awaitDestination(R.id.todayFragment)
        // The server stores the chosen date as an ISO date string.
        assertEquals(LocalDate.now().minusYears(20).toString(), mina.dateOfBirth)
    }

    @Test
    fun anAccountTheServerDeletedLeavesTheLoginScreenOfferingToRemoveItsData() {
        // Signs an account in and stores its session before launch, so the app opens at Today.
        val me = TestApp.signIn("Asha Rao")
        TestApp.run { TestApp.app.container.onboardingRepository.markOnboardingCompleted() }
        controller = TestApp.launch()
        awaitDestination(R.id.todayFragment)
        // The server deletes the account; the next call the app makes is refused and signs it out.
        TestApp.backend.accounts[me.id]!!.deleted = true
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.youFragment
        // Waits for the session-ended alert and checks that it gives the deleted-account message.
        val alert = TestApp.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog? }
        assertEquals(activity.getString(R.string.session_account_deleted), alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitDestination(R.id.loginFragment)

        // The login screen offers to remove what the phone still holds for it.
        TestApp.await { view<View>(R.id.removeDeletedAccountDataButton).isShown && view<View>(R.id.deletedAccountNotice).isShown }
        tap(R.id.removeDeletedAccountDataButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.await { !view<View>(R.id.removeDeletedAccountDataButton).isShown }
        // After removal, no deletion is left pending.
        assertNull(TestApp.run { TestApp.app.container.pendingDeletion.pending.first() })
    }
}
